/*
 * Holds a one-byte key index, a two-character answer code, an eight-byte MAC and a ten-byte KSN at
 * offsets 0 to 3 in that order, although the MAC is declared first. toMacKsnPair bundles only the
 * MAC and KSN; the key index and answer code are read through their own getters.
 */
package com.newland.me.message.pin;

import pinpad.MacResult;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.EntityAnnotation;
import app.device.protocol.FieldSpec;

import codec.ByteArrayType;
import codec.DisplayStringCodec;
import codec.IntCodec;

/**
 * 计算Mac与KSN pair
 * 
 */
@EntityAnnotation
public class MacKsnResult extends SuccessResult {

	/**
	 * MAC
	 */
	@FieldSpec(type = ByteArrayType.class, length = 8, offset = 2, slot = 8, label = "MAC")
	private byte[] mac;
	/**
	 * KSN
	 */
	@FieldSpec(type = ByteArrayType.class, length = 10, offset = 3, slot = 10, label = "KSN")
	private byte[] ksn;
	/**
	 * 密钥索引
	 */
	@FieldSpec(type = IntCodec.class, length = 1, offset = 0, slot = 1, label = "密钥索引")
	private int keyIndex;
	/**
	 * 应答码
	 */
	@FieldSpec(type = DisplayStringCodec.class, length = 2, offset = 1, slot = 2, label = "应答码")
	private String answerCode;
	/**
	 * @return the mac and ksn pair
	 */
	public MacResult toMacKsnPair() {
		// Leaves out keyIndex and answerCode, so callers that need them must also call those
		// getters.
		return new MacResult(mac, ksn);
	}
	/**
	 * @return the mac
	 */
	public byte[] getMac() {
		// Returns the stored array itself, not a copy.
		return mac;
	}
	/**
	 * @return the ksn
	 */
	public byte[] getKsn() {
		return ksn;
	}
	/**
	 * @return the keyIndex
	 */
	public int getKeyIndex() {
		return keyIndex;
	}
	/**
	 * @return the answerCode
	 */
	public String getAnswerCode() {
		return answerCode;
	}
}
