/*
 * Holds one data block of a fixed 16 bytes, with length and slot both 16. getData returns the
 * stored array without copying it.
 */
package com.newland.me.response.rfcard;

import com.newland.mtypex.result.SuccessResult;

import codec.ByteArrayType;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class CardDataBlock extends SuccessResult{

    @FieldSpec(label = "Data",
            offset = 0,length = 16,slot = 16,
            type = ByteArrayType.class)
    private byte[] data;

    public byte[] getData() {
        return data;
    }
}
