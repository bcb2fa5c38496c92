/*
 * Successful result of a card reset, holding the ATR bytes decoded from field offset 0, up to 200
 * bytes long.
 */
package com.newland.me.card;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtypex.result.SuccessResult;
import codec.ByteArrayType;

@EntityAnnotation
public class ResetResult extends SuccessResult {

    @FieldSpec(offset = 0, length = 200, type = ByteArrayType.class, label = "ATR")
    private byte[] atr;

    public byte[] getAtr() {
        return atr;
    }
}
