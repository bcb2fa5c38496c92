/*
 * Holds a one-byte card read status, an eight-byte encrypted PIN block and a ten-byte KSN at
 * offsets 0 to 2, each kept as a raw byte array through ByteArrayType.
 */
package com.newland.me.message.pin;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;

import codec.ByteArrayType;

/**
 * 读卡PIN
 * 
 */
@EntityAnnotation
public class ReadCardPinResultB extends SuccessResult{
	/**
	 * 卡片响应状态
	 */
	@FieldSpec(type = ByteArrayType.class, length = 1, offset = 0, slot = 1, label = "读卡响应状态")
	private byte[] readcardstatus;
	/**
	 * 加密后的pinblock
	 */
	@FieldSpec(type = ByteArrayType.class, length = 8, offset = 1, slot = 8, label = "加密后的pinblock")
	private byte[] pinblock;
	/**
	 * ksn
	 */
	@FieldSpec(type = ByteArrayType.class, length = 10, offset = 2, slot = 10, label = "KSN")
	private byte[] ksn;
	
	/**
	 * The status stays a one-element array rather than an int, so its single byte is at index 0.
	 */
	public byte[] getReadCardStatus() {
		return readcardstatus;
	}
	
	public byte[] getPinblock() {
	    return pinblock;
	}
	
	public byte[] getKsn() {
	    return ksn;
	}
}
