/*
 * Holds up to 1024 bytes of transaction return data, with no minimum length.
 */
package com.newland.me.device.transaction;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.ByteArrayType;

/**
 * 交易返回数据
 */
@EntityAnnotation
public class ReturnData extends SuccessResult {

	/**
	 * 交易返回数据
	 */
	@FieldSpec(name = "返回数据", index = 0, maxLen = 1024, codec = ByteArrayType.class)
	private byte[] data;

	/**
	 * 获取返回信息
	 */
	public byte[] getData() {
		// Returns the stored array itself, and null until it is filled.
		return data;
	}
}
