/*
 * Holds a card detail reply of three annotated fields. The first is a one-byte card type mapped to
 * RFCardType through RfCardTypeCodeTableB. Next comes the card's internal serial number, declared
 * with length 1024 and no slot, then a two-byte ATQA. Getters return the stored values without
 * copying.
 */
package com.newland.me.response.rfcard;

import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.result.SuccessResult;

import codec.ByteArrayType;

import app.rfcard.command.RfCardTypeCodeTableB;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class RfCardDetailData extends SuccessResult{
    @FieldSpec(label = "卡类型",
            offset = 0,
            length = 1,
            slot = 1,
            type = RfCardTypeCodeTableB.class)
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
