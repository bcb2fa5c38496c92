/*
 * Same two-field layout as CheckResult (a 2-character answer code, then an 8-byte check value),
 * with the field spelled checkvalue.
 */
package com.newland.me.device.pin;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.DisplayStringCodec;
import codec.ByteArrayType;

@EntityAnnotation
public class CheckResultAlt extends SuccessResult {

	@FieldSpec(index = 0, maxLen = 2, codec = DisplayStringCodec.class,name = "应答码",minLen=2)
	private String answerCode;

	@FieldSpec(index = 1, maxLen = 8, codec = ByteArrayType.class,name = "Checkvalue",minLen=8)
	private byte[] checkvalue;


	/**
	 * 获取应答码
	 */
	public String getAnswerCode() {
		return answerCode;
	}



	/**
	 * 获取checkValue
	 */
	public byte[] getCheckValue() {
		// Returns the checkvalue field's array itself, not a copy.
		return checkvalue;
	}

}
