/*
 * Maps a PIN reply of four fixed-width fields (a 1-byte key index, a 2-character answer code, an
 * 8-byte MAC and a 10-byte KSN), each decoded by the codec its annotation names.
 */
package com.newland.me.device.pin;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.IntCodec;
import codec.ByteArrayType;
import codec.DisplayStringCodec;

/**
 * PIN响应码
 */
@EntityAnnotation
public class PinAnswer extends SuccessResult {

	/**
	 * 密钥索引
	 */
	@FieldSpec(index = 0, maxLen = 1, codec = IntCodec.class,name = "密钥索引",minLen=1)
    private int keyIndex;

	/**
	 * 应答码
	 */
    @FieldSpec(index = 1, maxLen = 2, codec = DisplayStringCodec.class,name = "应答码",minLen=2)
	private String answerCode;
	
	/**
	 * MAC
	 */
	@FieldSpec(index = 2, maxLen = 8, codec = ByteArrayType.class,name = "MAC",minLen=8)
	private byte[] mac;
	
	/**
	 * KSN
	 */
	@FieldSpec(index = 3, maxLen = 10, codec = ByteArrayType.class,name = "KSN",minLen=10)
	private byte[] ksn;
	
	/**
	 * 获取MAC值
	 */
	public byte[] getMac() {
		// Returns the stored array without copying it.
		return mac;
	}

	/**
	 * 获取MAC值字节数组
	 */
	public byte[] getMacBytes() {
		// Gives back the same array reference as getMac.
		return mac;
	}

	/**
	 * 获取密钥索引
	 */
	public int getKeyIndex() {
		// Zero until filled.
		return keyIndex;
	}

	/**
	 * 获取应答码
	 */
	public String getAnswerCode() {
		// Null until the field is filled.
		return answerCode;
	}
}
