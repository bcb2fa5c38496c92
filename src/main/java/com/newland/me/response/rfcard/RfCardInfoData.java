/*
 * Holds a two-field card reply: a one-byte card type mapped to RFCardType through
 * RfCardTypeCodeTableA, then the internal serial number declared with length 1024 and no slot.
 * Unlike the detail classes, it has no ATQA field.
 */
package com.newland.me.response.rfcard;

import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.result.SuccessResult;

import codec.ByteArrayType;

import app.rfcard.command.RfCardTypeCodeTableA;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

@EntityAnnotation
public class RfCardInfoData extends SuccessResult{
    @FieldSpec(label = "卡类型",
            offset = 0,
            length = 1,
            slot = 1,
            type = RfCardTypeCodeTableA.class)
    private RFCardType rfCardType;

    @FieldSpec(label = "卡片内部序列号",
            offset = 1,
            length = 1024,
            type = ByteArrayType.class)
    private byte[] cardSerialNo;

    public RFCardType getRfCardType(){
        return rfCardType;
    }

    public byte[] getCardSerialNo() {
        return cardSerialNo;
    }
}
