/*
 * Holds one content field of up to 1024 bytes that, unlike the other messages here, callers can
 * set directly.
 */
package com.newland.me.device.message;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.ByteArrayType;

/**
 * 请求
 */
@EntityAnnotation
public class RequestMessage extends SuccessResult {



	/**
	 * 回响内容
	 */
	@FieldSpec(index = 0, maxLen = 1024, codec = ByteArrayType.class, name = "回响内容")
    private byte[] requestContent;

	/**
	 * 设置回响内容
	 */
	public void setRequestContent(byte[] requestContent) {
		// Keeps the caller's array reference, so later changes to that array show through.
		this.requestContent = requestContent;
	}

	/**
	 * 获取回响内容
	 */
	public byte[] getRequestContent() {
		return requestContent;
	}
}
