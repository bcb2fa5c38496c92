/*
 * Decodes a two-byte result code through KsnLoadResultCodeMap into a KSNLoadResultCode, plus an
 * eight-byte check value, and gives both out together through toKsnLoadResult.
 */
package com.newland.me.message.pin;

import pinpad.KsnKeyResult;

import com.newland.mtype.module.common.pin.KSNLoadResultCode;
import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;

import app.pin.command.KsnLoadResultCodeMap;

import codec.ByteArrayType;

/**
 * KSN导入结果
 * 
 */
@EntityAnnotation
public class KsnLoadResult extends SuccessResult {

	/**
	 * 结果码
	 */
	@FieldSpec(type = KsnLoadResultCodeMap.class, length = 2, offset = 0, slot = 2, label = "应答码")
	private KSNLoadResultCode resultCode;
	/**
	 * 校验值
	 */
	@FieldSpec(type = ByteArrayType.class, length = 8, offset = 1, slot = 8, label = "校验值")
	private byte[] responseCheckValue;
	/**
	 * @return the result code and check value
	 */
	public KsnKeyResult toKsnLoadResult() {
		// The result code is passed first and the check value second; with no separate getters,
		// this method is the only way to read either field.
		return new KsnKeyResult(resultCode, responseCheckValue);
	}
}
