/*
 * Maps a PIN block reply, in annotation index order, onto a 1-byte function key, a 1-byte cipher
 * length and a fixed 8-byte encrypted PIN block.
 */
package com.newland.me.device.pin;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.IntCodec;
import codec.ByteArrayType;

/**
 * PIN块结果
 */
@EntityAnnotation
public class PinBlockResult extends SuccessResult {
	
	/**
	 * 返回的功能键
	 */
	@FieldSpec(index = 0, maxLen = 1, codec = IntCodec.class,name = "返回的功能键",minLen=1)
	private int returnKey;
	
	/**
	 * 加密后的密码长度
	 */
	@FieldSpec(index = 1, maxLen = 1, codec = IntCodec.class,name = "加密后的密码长度",minLen=1)
	private int cypherLength;
	
	/**
	 * 加密后的PIN BLOCK
	 */
	@FieldSpec(index = 2, maxLen = 8, codec = ByteArrayType.class,name = "加密后的PIN BLOCK",minLen=8)
	private byte[] encryptPinBlock;

	/**
	 * 获取密码长度
	 * 
	 * @return 密码长度
	 */
	public int getCypherLength() {
		// Decoded separately from the block; this class does not derive it from the block's
		// length.
		return cypherLength;
	}

	/**
	 * 获取功能键
	 * 
	 * @return 功能键
	 */
	public int getReturnKey() {
		return returnKey;
	}

	/**
	 * 获取加密后的PIN BLOCK
	 * 
	 * @return PIN BLOCK
	 */
	public byte[] getEncryptPinBlock() {
		// Returns the stored array itself, so callers share it.
		return encryptPinBlock;
	}
}
