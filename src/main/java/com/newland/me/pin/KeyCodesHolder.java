/*
 * Holds the raw key data bytes of a reply, declared with length 24 in @FieldSpec. getKeyCodes
 * returns the stored array itself rather than a copy.
 */
package com.newland.me.pin;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtypex.result.SuccessResult;
import codec.ByteArrayType;

/**回复键值数据*/
@EntityAnnotation
public class KeyCodesHolder extends SuccessResult {

    @FieldSpec(offset = 0, length = 24, type = ByteArrayType.class, label = "键值数据")
    private byte[] keyCodes;

    public KeyCodesHolder() {
    }

	/**回复键值数据*/
    public byte[] getKeyCodes() {
        return keyCodes;
    }
	
}
