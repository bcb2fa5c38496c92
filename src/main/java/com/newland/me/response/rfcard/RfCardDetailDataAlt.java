/*
 * Holds the same three-field card detail layout: a one-byte card type, a serial number of length
 * 1024 with no slot, and a two-byte ATQA. The card type is decoded through RfCardTypeCodeTableC
 * rather than RfCardTypeCodeTableB. Getters return the stored values without copying, and return
 * null for any field left unset.
 */
package com.newland.me.response.rfcard;

import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.result.SuccessResult;

import codec.ByteArrayType;

import app.rfcard.command.RfCardTypeCodeTableC;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class RfCardDetailDataAlt extends SuccessResult{
    @FieldSpec(label = "卡类型",
            offset = 0,
            length = 1,
            slot = 1,
            type = RfCardTypeCodeTableC.class)
    private RFCardType rfCardType;

    @FieldSpec(label = "卡片内部序列号",
            offset = 1,
            length = 1024,
            type = ByteArrayType.class)
    private byte[] cardSerialNo;

    @FieldSpec(label = "ATQA",
            offset = 2,
            length = 2,
            slot = 2,
            type = ByteArrayType.class)
    private byte[] ATQA;


    public RFCardType getRfCardType(){
        return rfCardType;
    }

    public byte[] getCardSerialNo() {
        return cardSerialNo;
    }

    public byte[] getAtqa() {
        return ATQA;
    }
}
