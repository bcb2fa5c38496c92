/*
 * Holds a reply made of a two-byte answer code, decoded as a display string, followed by an
 * eight-byte check value. getCheckValue returns the stored array itself, so changes a caller makes
 * to it show up in this object.
 */
package com.newland.me.pin;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;
import com.newland.mtypex.result.SuccessResult;
import codec.ByteArrayType;
import codec.DisplayStringCodec;

/**回复应答码及验证值*/
@EntityAnnotation
public class AnswerCheckReply extends SuccessResult {

    @FieldSpec(offset = 0, slot=2, length = 2, type = DisplayStringCodec.class,label = "应答码")
    private String answerCode;

    @FieldSpec(offset = 1, slot=8, length = 8, type = ByteArrayType.class,label = "Checkvalue")
    private byte[] checkvalue;

	/**回复应答码*/
    public String getAnswerCode() {
        return answerCode;
    }

	/**回复Checkvalue*/
    public byte[] getCheckValue() {
        return checkvalue;
    }

}
