/*
 * Maps a PIN reply onto a 1-byte transaction result, converted to TransResultCode by
 * TransResultCodeType, followed by up to 1024 bytes of response data.
 */
package com.newland.me.device.pin;

import com.newland.mtype.module.common.externalPin.TransResultCode;
import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.ByteArrayType;

import app.pin.codec.TransResultCodeType;

/**
 * PIN响应信息
 */
@EntityAnnotation
public class PinResponse extends SuccessResult {
	
	/**
	 * 交易结果信息
	 */
	@FieldSpec(name = "响应结果", index = 0, maxLen = 1, codec = TransResultCodeType.class,minLen=1)
	private TransResultCode transResultCode;
	
	/**
	 * 响应数据
	 */
	@FieldSpec(name = "响应数据", index = 1, maxLen = 1024, codec = ByteArrayType.class)
	private byte[] respData;
	
	/**
	 * 获取交易响应结果
	 * 
	 * @return 交易响应结果
	 */
	public TransResultCode getTransResultCode() {
		// Null until filled.
		return transResultCode;
	}
	
	/**
	 * 获取响应数据
	 * 
	 * @return 响应数据
	 */
	public byte[] getRespData() {
		// Variable-length, since no minLen is set; the array is returned without copying.
		return respData;
	}
}
