/*
 * Holds a card's internal serial number as raw bytes, declared with length 200 and no slot.
 * getSerial returns the array as stored.
 */
package com.newland.me.response.rfcard;

import com.newland.mtypex.result.SuccessResult;

import codec.ByteArrayType;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class CardSerialData extends SuccessResult{
    @FieldSpec(label = "卡内部序列号",
            offset = 0,
            length = 200,
            type = ByteArrayType.class)
    private byte[] serial;

    public byte[] getSerial() {
        return serial;
    }
}
