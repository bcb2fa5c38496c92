/*
 * Uses the same layout as ResponseHeader: the annotation indexes put the 1-byte state first, the
 * 2-character code second and the 20-byte hash third, even though hash is declared before code.
 */
package com.newland.me.device.message;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.IntCodec;
import codec.ByteArrayType;
import codec.DisplayStringCodec;

@EntityAnnotation
public class ResponseInfo extends SuccessResult {
	/**
	 * 消息状态
	 */
	@FieldSpec(index = 0, maxLen = 1, codec = IntCodec.class, name = "响应状态", minLen = 1)
	private int state;
	
	/**
	 * 哈希值
	 */
	@FieldSpec(index = 2, maxLen = 20, codec = ByteArrayType.class, name = "哈希值", minLen = 20)
	private byte[] hash;
	
	/**
	 * 消息响应码
	 */
	@FieldSpec(index = 1, maxLen = 2, codec = DisplayStringCodec.class, name = "响应码", minLen = 2)
	private String code;
	
	public int getState() {
		return state;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Returns the stored array itself, so callers share it, and null until it is filled.
	 */
	public byte[] getHash() {
		return hash;
	}
}
