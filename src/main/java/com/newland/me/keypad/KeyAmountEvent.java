/*
 * Holds one keypad reply and turns it into text or an amount. Its fields have no setters and are
 * filled through their @FieldSpec annotations. getAmount and getRawAmount both parse the string
 * from getKeyString, so all three return null when no key value was received.
 */
package com.newland.me.keypad;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.result.ContinuedResult;
import codec.ByteArrayType;
import codec.ByteCodec;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

/**获取按键信息*/
@EntityAnnotation
public class KeyAmountEvent extends ContinuedResult {

    @FieldSpec(offset = 0, slot = 1, length = 1, type = ByteCodec.class, label = "返回的功能键")
    private byte functionKey;

    @FieldSpec(offset = 1, length = 512, type = ByteArrayType.class, label = "字符内容")
    private byte[] charContent;

    @FieldSpec(offset = 2, slot = 1, length = 1, type = ByteCodec.class, label = "返回当前实际按键值")
    private Byte keyValue;

	public KeyAmountEvent() {
	}

	/**获取功能键键值*/
	public byte getFunctionKey() {
		return functionKey;
	}

	/**获取金额*/
    public BigDecimal getAmount() {
        String keyString = getKeyString();
        if(null == keyString) {
            return null;
        }
        // Dividing by 100 is always exact, so "1234" gives 12.34. An input with more than two
        // decimals, such as "1.5" giving 0.015, makes setScale(2) throw ArithmeticException.
        return new BigDecimal(getKeyString()).divide(new BigDecimal("100")).setScale(2);
    }

	/**获取原始金额，实际按键信息*/
    public BigDecimal getRawAmount() {
        String keyString = getKeyString();
        if(null == keyString) {
            return null;
        }
        return new BigDecimal(getKeyString());
    }

	/**获取按键信息*/
    public String getKeyString() {
        if(null == keyValue) {
            return null;
        }
        // Uses the character content when it holds any bytes. If it is null or empty, the single
        // key value byte is decoded instead.
        byte[] bytes = (charContent != null && charContent.length > 0) ? charContent : new byte[]{(byte)(keyValue)};
        try {
            return new String(bytes,"gbk");
        } catch (UnsupportedEncodingException e) {
            throw new DeviceRTException(-100, "encoding failed!",e);
        }
    }
}
