/*
 * Holds a two-character answer code and an eight-byte check value through FieldSpec annotations;
 * the check value is declared first but takes offset 1, after the answer code at 0.
 */
package com.newland.me.message.pin;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;

import codec.ByteArrayType;
import codec.DisplayStringCodec;

/**
 * 计算checkvalue
 * 
 */
@EntityAnnotation
public class CheckValueResultB extends SuccessResult {
	/**
	 * checkValue
	 */
	@FieldSpec(type = ByteArrayType.class, length = 8, offset = 1, slot = 8, label = "Checkvalue")
	private byte[] checkvalue;
	/**
	 * 应答码
	 */
	@FieldSpec(type = DisplayStringCodec.class, length = 2, offset = 0, slot = 2, label = "应答码")
	private String answerCode;
	/**
	 * @return the checkValue
	 */
	public byte[] getCheckvalue() {
	    // Returns the stored array itself, not a copy, so changes by the caller reach this object.
	    return checkvalue;
	}
	/**
	 * @return the answerCode
	 */
	public String getAnswerCode() {
	    return answerCode;
	}
}
