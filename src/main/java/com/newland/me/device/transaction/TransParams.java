/*
 * Holds up to 1024 bytes of transaction parameters and decodes them with the TransactionDataPacket
 * codec into a caller-supplied EmvTransactionData.
 */
package com.newland.me.device.transaction;

import app.emv.EmvTransactionData;

import app.emv.tlv.TransactionDataPacket;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.ByteArrayType;

/**
 * 交易参数
 */
@EntityAnnotation
public final class TransParams extends SuccessResult {

	/**
	 * 交易参数
	 */
	@FieldSpec(name = "交易相关数据", index = 0, maxLen = 1024, codec = ByteArrayType.class)
	private byte[] params;

	/**
	 * 将交易参数解析到EmvTransactionData对象中。
	 */
	public EmvTransactionData decodeParams(EmvTransactionData emvTransactionData) {
		// Passes the caller's object as the decode target and returns the codec's result
		// unchanged.
		return TransactionDataPacket.getCodec().decode(params, EmvTransactionData.class, emvTransactionData);
	}
}
