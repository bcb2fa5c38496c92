/*
 * Keeps up to 1024 bytes of transaction data and decodes them with the TagListPacket codec, either
 * as a CardInfo or into a caller-supplied EmvTransactionData.
 */
package com.newland.me.device.transaction;

import app.emv.CardInfo;

import app.emv.EmvTransactionData;

import app.emv.tlv.TagListPacket;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.ByteArrayType;

/**
 * 交易基本信息
 */
@EntityAnnotation
public final class TransInfo extends SuccessResult {

	/**
	 * 交易相关的基本信息
	 */
	@FieldSpec(name = "交易相关数据", index = 0, maxLen = 1024, codec = ByteArrayType.class)
	private byte[] transData;

	/**
	 * 将交易数据解析为CardInfo对象。
	 */
	public CardInfo decodeInfo() {
		// Passes null as the target, so no existing object is given to the codec.
		return TagListPacket.getCodec().decode(transData, CardInfo.class, null);
	}

	/**
	 * 将交易数据解析到EmvTransactionData对象中。
	 */
	public EmvTransactionData decodeInfoWithDefault(EmvTransactionData emvTransactionData) {
		return TagListPacket.getCodec().decode(transData, EmvTransactionData.class,emvTransactionData);
	}
}
