/*
 * Maps a reply header onto three annotated fields that are numbered by index rather than by
 * declaration order: the 1-byte state is 0, the 2-character code is 1 and the 20-byte hash is 2.
 * The getters only read them back.
 */
package com.newland.me.device.message;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.IntCodec;
import codec.ByteArrayType;
import codec.DisplayStringCodec;

/**
 * 应答头
 */
@EntityAnnotation
public class ResponseHeader extends SuccessResult {

	/**
	 * 消息状态
	 */
	@FieldSpec(index = 0, maxLen = 1, codec = IntCodec.class, name = "响应状态", minLen = 1)
	private int state;

	/**
	 * 哈希值（20字节）
	 */
	@FieldSpec(index = 2, maxLen = 20, codec = ByteArrayType.class, name = "哈希值", minLen = 20)
	private byte[] hash;


	/**
	 * 消息响应码
	 */
	@FieldSpec(index = 1, maxLen = 2, codec = DisplayStringCodec.class, name = "响应码", minLen = 2)
	private String code;


	
	
	/**
	 * Zero until the field is filled from outside this class.
	 */
	public int getState() {
		return state;
	}


	public String getCode() {
		return code;
	}


	public byte[] getHash() {
		return hash;
	}
}
