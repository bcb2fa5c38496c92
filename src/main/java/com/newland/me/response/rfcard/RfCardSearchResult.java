/*
 * Holds a card search reply: a one-byte card type mapped to RFCardType through
 * RfCardTypeCodeTableD, then the internal serial number declared with length 200 and no slot, then
 * a two-byte ATQA. Getters return the stored values without copying, and return null for anything
 * left unset.
 */
package com.newland.me.response.rfcard;

import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.result.SuccessResult;

import app.rfcard.command.RfCardTypeCodeTableD;

import codec.ByteArrayType;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class RfCardSearchResult extends SuccessResult{
    @FieldSpec(label = "卡类型",
            offset = 0,
            length = 1,
            slot = 1,
            type = RfCardTypeCodeTableD.class)
    private RFCardType rfCardType;

    @FieldSpec(label = "卡内部序列号",
            offset = 1,
            length = 200,
            type = ByteArrayType.class)
    private byte[] serial;

    @FieldSpec(label = "ATQA",
            offset = 2,
            length = 2,
            slot = 2,
            type =  ByteArrayType.class)
    private byte[] atqa;

    public byte[] getAtqa() {
        return atqa;
    }

    public byte[] getSerial() {
        return serial;
    }

    public RFCardType getRfCardType() {
        return rfCardType;
    }
}
