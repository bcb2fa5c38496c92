/*
 * Holds the key index, a two-character answer code and the encrypted password, decoded through
 * FieldSpec annotations in offset order 0, 1, 2.
 */
package com.newland.me.message.pin;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;

import codec.ByteArrayType;
import codec.DisplayStringCodec;
import codec.IntCodec;

@EntityAnnotation
public class PinEncryptResult extends SuccessResult {
	/**
	 * 密钥索引
	 */
	@FieldSpec(type = IntCodec.class, length = 1, offset = 0, slot = 1, label = "主密钥索引")
	private int keyIndex;
	/**
	 * 应答码
	 */
	@FieldSpec(type = DisplayStringCodec.class, length = 2, offset = 1, slot = 2, label = "应答码")
	private String answerCode;

	/**
	 * This is the only field in the class with no slot value, and its length is set to 1024 bytes.
	 */
	@FieldSpec(type = ByteArrayType.class, length = 1024, offset = 2, label = "加密后的密码")
	private byte[] encryptedPassword;
	/**
	 * @return the keyIndex
	 */
	public int getKeyIndex() {
		return keyIndex;
	}
	/**
	 * @return the answerCode
	 */
	public String getAnswerCode() {
		return answerCode;
	}
	/**
	 * @return the encryptedPassword
	 */
	public byte[] getEncryptedPassword() {
		// Returns the decoded array itself, so callers share it with this object.
		return encryptedPassword;
	}
}
