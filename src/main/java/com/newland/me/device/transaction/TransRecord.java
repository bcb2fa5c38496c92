/*
 * Holds up to 1024 bytes of transaction detail and decodes them through the TagDataPacket codec
 * into an EmvTransactionData.
 */
package com.newland.me.device.transaction;

import app.emv.EmvTransactionData;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import app.emv.tlv.TagDataPacket;

import codec.ByteArrayType;

/**
 * 交易信息详情
 */
@EntityAnnotation
public class TransRecord extends SuccessResult {

	/**
	 * 交易相关的详情信息
	 */
	@FieldSpec(name = "交易相关数据", index = 0, maxLen = 1024, codec = ByteArrayType.class)
	private byte[] transData;

	/**
	 * 将交易数据解析为EmvTransactionData对象
	 */
	public EmvTransactionData decodeRecord() {
		// No target object is supplied; null is passed in its place.
		return TagDataPacket.getCodec().decode(transData, EmvTransactionData.class, null);
	}
}
