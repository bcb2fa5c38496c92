/*
 * Holds two raw byte fields declared by annotation: authentication output data of length 256 and
 * additional data of length 24, neither with a slot value.
 */
package com.newland.me.response;

import com.newland.mtypex.result.SuccessResult;

import codec.ByteArrayType;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class AuthExtraData extends SuccessResult {
    @FieldSpec(label = "认证输出数据",
            offset = 0,
            length = 256,
            type = ByteArrayType.class)
    private byte[] authData;
    @FieldSpec(label = "附加数据",
            offset = 1,
            length = 24,
            type = ByteArrayType.class)
    private byte[] additionalData;

    /**
     * Returns the stored array itself rather than a copy; null if never filled.
     */
    public byte[] getAuthData() {
        return authData;
    }

    public byte[] getAdditionalData() {
        return additionalData;
    }
}
