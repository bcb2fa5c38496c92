/*
 * Describes a device information reply as annotated fields, each with an offset, a byte length and
 * the codec class that handles it. Callers read the values through static accessors that take the
 * response as an argument, or through createParser, which wraps the response as a DeviceInfo. The
 * device state is optional, and bit queries on it throw when it is null.
 */
package com.newland.me.response;

import app.device.DeviceInfo;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import device.command.LegacyDeviceTypeResolver;

import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntCodec;

@EntityAnnotation
public class DeviceInfoResponse extends SuccessResult {

	@FieldSpec(offset = 0, length = 1,slot=1,type = ByteCodec.class, label = "设备个人化状态")
	private byte personalizationState;

	@FieldSpec(offset = 1, length = 1,slot=1,type = ByteCodec.class, label = "应用版本")
	private byte appVersion;

	/**
	 * Boxed, so it may be null; hasDeviceStateBit treats null as unsupported hardware and throws.
	 */
	@FieldSpec(offset = 2, length = 1,slot=1,type = IntCodec.class, label = "设备状态")
	private Integer deviceState;

	@FieldSpec(offset = 3, length = 24, type = ByteArrayType.class, label = "客户序列号（CSN）")
	private byte[] csn;

	@FieldSpec(offset = 4, length = 40, type = ByteArrayType.class, label = "密钥序列号（KSN）")
	private byte[] ksn;

	@FieldSpec(offset = 5, length = 2,slot=2, type = ByteArrayType.class, label = "产品ID")
	private byte[] pid;

	@FieldSpec(offset = 6, length = 40, type = ByteArrayType.class, label = "附加信息域")
	private byte[] extInfo;

	/**
	 * Each response has its own resolver, and callers get it through getDeviceTypeSerializer.
	 */
	private final LegacyDeviceTypeResolver deviceTypeSerializer = new LegacyDeviceTypeResolver();

	/**
	 * Index 1 selects the most significant bit of the state byte and index 8 the least. For
	 * example, deviceState 0x81 gives true for index 1 (0x81 >> 7 & 1 = 1) and for index 8 (0x81
	 * >> 0 & 1 = 1), and false for index 2.
	 */
	private boolean hasDeviceStateBit(int index) {
		if (null == deviceState) {
			throw new UnsupportedOperationException("hardware not support this method yet!");
		}
		return (deviceState >> (8 - index) & 0x01) == 0x01;
	}

	/**
	 * Each call builds a new wrapper around this response.
	 */
	public DeviceInfo createParser() {
		return new SimpleDeviceInfoWrapper(this);
	}

	// Static accessors for the private fields
	public static byte getPersonalizationState(DeviceInfoResponse response) {
		return response.personalizationState;
	}

	public static LegacyDeviceTypeResolver getDeviceTypeSerializer(DeviceInfoResponse response) {
		return response.deviceTypeSerializer;
	}

	public static byte getAppVersion(DeviceInfoResponse response) {
		return response.appVersion;
	}

	public static boolean isDeviceStateBitSet(DeviceInfoResponse response, int index) {
		return response.hasDeviceStateBit(index);
	}

	/**
	 * Returns the field's own array, not a copy, so a change by the caller alters this response;
	 * getKsn and getPid behave the same way.
	 */
	public static byte[] getCsn(DeviceInfoResponse response) {
		return response.csn;
	}

	public static byte[] getKsn(DeviceInfoResponse response) {
		return response.ksn;
	}

	public static byte[] getPid(DeviceInfoResponse response) {
		return response.pid;
	}
}
