/*
 * Decoded reply to a card command: a successful result whose single byte-array field, up to 1024
 * bytes at offset 0, holds the response data.
 */
package com.newland.me.card;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtypex.result.SuccessResult;
import codec.ByteArrayType;

@EntityAnnotation
public class ApduResult extends SuccessResult {

    @FieldSpec(offset = 0, length = 1024, type = ByteArrayType.class, label = "应答数据")
    private byte[] response;

    public byte[] getResponse() {
        return response;
    }

}
