/*
 * Holds raw transaction bytes and decodes them, through the TransactionInfoPacket codec, into an
 * EmvTransactionData that the caller supplies.
 */
package com.newland.me.device.transaction;

import app.emv.EmvTransactionData;

import app.emv.tlv.TransactionInfoPacket;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.ByteArrayType;

/**
 * 交易基本信息
 */
@EntityAnnotation
public final class TransBlock extends SuccessResult {

	/**
	 * 交易相关的基本信息
	 */
	@FieldSpec(name = "交易相关数据", index = 0, maxLen = 1024, codec = ByteArrayType.class)
	private byte[] transData;

	/**
	 * 将交易数据解析到EmvTransactionData对象中。
	 */
	@SuppressWarnings("unchecked")
	public EmvTransactionData decodeBlock(EmvTransactionData emvTransactionData) {
		// The caller's instance goes to the codec as the target, and the result is whatever the
		// codec returns.
		return TransactionInfoPacket.getCodec().decode(transData, EmvTransactionData.class,emvTransactionData);
	}
}
