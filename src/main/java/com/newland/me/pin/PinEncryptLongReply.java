/*
 * Holds a PIN encryption reply with a 32-byte encrypted PIN block, the returned function key, the
 * cipher length and a 10-byte KSN. The getters return the stored values and arrays as they are,
 * without copying.
 */
package com.newland.me.pin;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtypex.result.SuccessResult;
import codec.ByteArrayType;
import codec.IntCodec;

/**
 * 加密后PINBLOCK全响应，长度固定为32字节 
 */
@EntityAnnotation
public class PinEncryptLongReply extends SuccessResult {

    /**
     * Declaration order does not follow the offsets. Offset 0 is the returned key, 1 is this
     * length, 2 is the PIN block and 3 is the KSN.
     */
    @FieldSpec(offset = 1, slot = 1, length = 1, type = IntCodec.class, label = "加密后的密码长度")
    private int cypherLength;

    @FieldSpec(offset = 0, slot = 1, length = 1, type = IntCodec.class, label = "返回的功能键")
    private int returnKey;

    @FieldSpec(offset = 3, slot = 10, length = 10, type = ByteArrayType.class, label = "KSN")
    private byte[] ksn;

    @FieldSpec(offset = 2, slot = 32, length = 32, type = ByteArrayType.class, label = "加密后的PIN BLOCK")
    private byte[] encryptPinBlock;

    public PinEncryptLongReply() {
    }

	/**回复密文长度*/
    public int getCypherLength() {
        return cypherLength;
    }

	/**回复返回键值*/
    public int getReturnKey() {
        return returnKey;
    }

	/**回复KSN,10字节长度*/
    public byte[] getKsn() {
        return ksn;
    }

	/**回复密码信息*/
    public byte[] getEncryptPinBlock() {
        return encryptPinBlock;
    }

}
