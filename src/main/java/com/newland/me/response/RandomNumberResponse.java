/*
 * Carries the random number a device returns, as one byte array field of length 8 handled by
 * ByteArrayType.
 */
package com.newland.me.response;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.ByteArrayType;

@EntityAnnotation
public class RandomNumberResponse extends SuccessResult {

	/**
	 * 安全随机数
	 */
	@FieldSpec(offset = 0, length = 8, slot=8,type = ByteArrayType.class, label = "设备随机数")
	private byte[] securityRandom;

	/**
	 * Returns the stored array itself, so a change by the caller alters this response.
	 */
	public byte[] getSecurityRandom() {
		return securityRandom;
	}
}
