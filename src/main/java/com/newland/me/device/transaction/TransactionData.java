/*
 * Holds up to 3096 bytes of transaction data that the AidRequest codec decodes into one TlvMessage
 * or into a list of them.
 */
package com.newland.me.device.transaction;

import app.emv.TlvMessage;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import app.emv.tlv.AidRequest;

import codec.ByteArrayType;

import java.util.List;

/**
 * 交易相关数据
 */
@EntityAnnotation
public final class TransactionData extends SuccessResult {
	@FieldSpec(name = "交易相关数据", index = 0, maxLen = 3096, codec = ByteArrayType.class)
	private byte[] transData;

	/**
	 * 将单笔交易数据解析为TlvMessage对象。
	 */
	public TlvMessage decodeTransaction() {
		// Passes null as the target, so no existing object is handed to the codec.
		return AidRequest.getCodec().decode(transData, TlvMessage.class, null);
	}

	/**
	 * 将多笔交易数据解析为TlvMessage列表。
	 */
	public List<TlvMessage> decodeTransactionList() {
		return AidRequest.getCodec().decodeList(transData, TlvMessage.class,1);
	}
}
