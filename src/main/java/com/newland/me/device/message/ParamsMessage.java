/*
 * Carries up to 1024 bytes of raw parameter data and turns them into a TLV list on demand.
 */
package com.newland.me.device.message;

import app.tlv.TlvList;

import util.ByteUtils;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.ByteArrayType;

/**
 * 参数信息
 */
@EntityAnnotation
public class ParamsMessage extends SuccessResult {

	/**
	 * 参数数据内容
	 */
	@FieldSpec(index = 0, maxLen = 1024, codec = ByteArrayType.class, name = "参数数据内容")
    private byte[] paramsContent;

	/**
	 * 解析出参数信息，无参数数据时返回空列表
	 */
	public TlvList parseParams() {
		TlvList tlvList = ByteUtils.newTlvList();
		// Null content means nothing was received, so the list is returned empty rather than
		// unpacked.
		if(paramsContent != null) {
			tlvList.unpack(paramsContent);
		}
		return tlvList;
	}
}
