/*
 * Carries a keypad reply: a function key code, character bytes and the current key value. The
 * character bytes are decoded as GBK by getCharString, and getAmount and getRawAmount parse that
 * string, so both return null only when no character bytes were set.
 */
package com.newland.me.keypad;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtype.DeviceRTException;
import com.newland.mtypex.result.SuccessResult;
import codec.ByteArrayType;
import codec.ByteCodec;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

/**按键信息*/
@EntityAnnotation
public class KeyDataEvent extends SuccessResult {

    @FieldSpec(offset = 0, slot = 1, length = 1, type = ByteCodec.class, label = "返回的功能键")
    private byte keyCode;

    @FieldSpec(offset = 1, length = 512, type = ByteArrayType.class, label = "字符内容")
    private byte[] data;

    @FieldSpec(offset = 2, slot = 1, length = 1, type = ByteCodec.class, label = "返回当前实际按键值")
    private byte keyValue;

	public KeyDataEvent() {
	}

	/**获取功能键键值*/
	public byte getKeyCode() {
		return keyCode;
	}

	/**获取金额*/
    public BigDecimal getAmount() {
        String charString = getCharString();
        if(null == charString) {
            return null;
        } else {
            // "500" becomes 5.00. An empty byte array yields "", which BigDecimal rejects with
            // NumberFormatException.
            return new BigDecimal(getCharString()).divide(new BigDecimal("100")).setScale(2);
        }
    }

	/**获取原始金额*/
    public BigDecimal getRawAmount() {
        String charString = getCharString();
        if(null == charString) {
            return null;
        } else {
            return new BigDecimal(getCharString());
        }
    }

	/**获取字符串信息*/
    public String getCharString() {
        try {
            // There is no fallback to keyValue here, unlike KeyAmountEvent. The key value is read
            // only through getKeyValue.
            return data==null ? null : new String(data,"gbk");
        } catch (UnsupportedEncodingException e) {
            throw new DeviceRTException(-100, "encoding failed!",e);
        }
    }

    public byte getKeyValue() {
        return keyValue;
    }
}
