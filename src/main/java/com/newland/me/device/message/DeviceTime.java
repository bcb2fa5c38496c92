/*
 * Holds the device clock, decoded by DateType from a fixed 14-unit field.
 */
package com.newland.me.device.message;

import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.DateType;

import java.util.Date;

/**
 * 设备时间
 */
@EntityAnnotation
public class DeviceTime extends SuccessResult {

	/**
	 * 设备时间
	 */
	@FieldSpec(name = "时间", index = 0, maxLen = 14, minLen = 14, codec = DateType.class)
	private Date deviceDate;


	/**
	 * 获取设备时间
	 */
	public Date getDeviceDate() {
		// Null until the annotated field is filled, since no code here sets it.
		return deviceDate;
	}
}
