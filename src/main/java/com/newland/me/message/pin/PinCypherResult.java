/*
 * Carries the returned function key, a one-byte cipher length, an eight-byte encrypted PIN block
 * and a ten-byte KSN, decoded through FieldSpec annotations at offsets 0 to 3.
 */
package com.newland.me.message.pin;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;

import codec.ByteArrayType;
import codec.IntCodec;

/**
 * 加密后的PIN结果
 * 
 */
@EntityAnnotation
public class PinCypherResult extends SuccessResult {
	/**
	 * 返回功能键
	 */
	@FieldSpec(type = IntCodec.class, length = 1, offset = 0, slot = 1, label = "返回的功能键")
	private int returnKey;
	/**
	 * 加密后的密码长度
	 */
	@FieldSpec(type = IntCodec.class, length = 1, offset = 1, slot = 1, label = "加密后的密码长度")
	private int cypherLength;
	/**
	 * 加密后的PIN BLOCK
	 */
	@FieldSpec(type = ByteArrayType.class, length = 8, offset = 2, slot = 8, label = "加密后的PIN BLOCK")
	private byte[] encryptPinBlock;
	/**
	 * KSN
	 */
	@FieldSpec(type = ByteArrayType.class, length = 10, offset = 3, slot = 10, label = "KSN")
	private byte[] ksn;
	/**
	 * @return the returnKey
	 */
	public int getReturnKey() {
		return returnKey;
	}
	/**
	 * @return the cypherLength
	 */
	public int getCypherLength() {
		// The length is decoded as a separate byte; nothing in this class compares it with the
		// eight bytes of the PIN block.
		return cypherLength;
	}
	/**
	 * @return the encryptPinBlock
	 */
	public byte[] getEncryptPinBlock() {
		// Returns the stored array itself rather than a copy.
		return encryptPinBlock;
	}
	public byte[] getKsn() {
	    return ksn;
	}
	
}
