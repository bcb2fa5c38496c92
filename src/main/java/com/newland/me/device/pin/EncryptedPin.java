/*
 * Maps an encrypted PIN reply: a 1-byte key index, a 2-byte numeric answer code decoded by
 * Int16Codec, then up to 1024 bytes of cipher data.
 */
package com.newland.me.device.pin;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.Int16Codec;
import codec.IntCodec;
import codec.ByteArrayType;

/**
 * 加密PIN信息
 */
@EntityAnnotation
public class EncryptedPin extends SuccessResult {

	@FieldSpec(name = "主密钥索引", index = 0, maxLen = 1, codec = IntCodec.class, minLen = 1)
	private int keyIndex;

	@FieldSpec(name = "应答码", index = 1, maxLen =2, codec = Int16Codec.class, minLen = 2)
	private int answerCode;

	/**
	 * No minLen is given, unlike the two fixed fields before it, so this field's length varies.
	 */
	@FieldSpec(name = "加密后的密码", index = 2, maxLen =1024, codec = ByteArrayType.class)
	private byte[] encryptedPassword;

	/**
	 * 获取密钥索引
	 */
	public int getKeyIndex() {
		return keyIndex;
	}

	/**
	 * 获取应答码
	 */
	public int getAnswerCode() {
		return answerCode;
	}

	/**
	 * 获取加密后的密码
	 */
	public byte[] getEncryptedPassword() {
		return encryptedPassword;
	}
}
