/*
 * Maps a check reply onto a 2-character answer code and a fixed 8-byte check value.
 */
package com.newland.me.device.pin;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.DisplayStringCodec;
import codec.ByteArrayType;

/**
 * 校验结果
 */
@EntityAnnotation
public class CheckResult extends SuccessResult {

	/**
	 * 应答码
	 */
	@FieldSpec(index = 0, maxLen = 2, codec = DisplayStringCodec.class,name = "应答码",minLen=2)
	private String answerCode;
	/**
	 * minLen and maxLen are both 8, which declares a fixed-width field at index 1, after the
	 * answer code.
	 */
	@FieldSpec(index = 1, maxLen = 8, codec = ByteArrayType.class,name = "Checkvalue",minLen=8)

	private byte[] checkValue;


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
		// Returned without copying.
		return checkValue;
	}


}
