/*
 * Holds a raw response byte array declared with length 1024 and no slot. getData returns that
 * array itself rather than a copy.
 */
package com.newland.me.response.rfcard;

import com.newland.mtypex.result.SuccessResult;

import codec.ByteArrayType;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class RfCardResponseData extends SuccessResult {
    @FieldSpec(label = "应答数据",
            offset = 0,
            length = 1024,
            type = ByteArrayType.class)
    private byte[] data;

    public byte[] getData() {
        return data;
    }
}
