/*
 * Holds up to 3096 bytes that the CaPublicKeyRequest codec decodes into one CaPublicKeyConfig or a
 * list of them, following the same pattern as TransactionData.
 */
package com.newland.me.device.transaction;

import app.emv.tlv.CaPublicKeyRequest;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import app.emv.CaPublicKeyConfig;

import codec.ByteArrayType;

import java.util.List;

/**
 * 交易相关数据
 */
@EntityAnnotation
public final class TransactionDetail extends SuccessResult {
	@FieldSpec(name = "交易相关数据", index = 0, maxLen = 3096, codec = ByteArrayType.class)
	private byte[] transData;

	/**
	 * 将单笔数据解析为CaPublicKeyConfig对象。
	 */
	public CaPublicKeyConfig decodeDetail() {
		// Null stands in for a target object.
		return CaPublicKeyRequest.getCodec().decode(transData, CaPublicKeyConfig.class, null);
	}

	/**
	 * 将多笔数据解析为CaPublicKeyConfig列表。
	 */
	public List<CaPublicKeyConfig> decodeDetailList() {
		// The list form passes the literal 2 to decodeList, where TransactionData passes 1.
		return CaPublicKeyRequest.getCodec().decodeList(transData, CaPublicKeyConfig.class,2);
	}
}
