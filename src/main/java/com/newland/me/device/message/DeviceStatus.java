/*
 * Maps a device status reply onto three fixed-width fields (battery level, charge state and USB
 * state) that are declared by FieldSpec annotations whose codecs turn raw bytes into values. The
 * getters only read what was stored.
 */
package com.newland.me.device.message;

import com.newland.mtype.BatteryChargeStatus;
import com.newland.mtype.DeviceUsbStatus;
import com.newland.mtypex.result.SuccessResult;

import app.device.protocol.FieldSpec;
import app.device.protocol.EntityAnnotation;

import codec.BatteryChargeStatusType;
import codec.ByteArrayType;
import codec.UsbStatusType;

/**
 * 设备状态信息
 */
@EntityAnnotation
public class DeviceStatus extends SuccessResult {


	/**
	 * 电池电量
	 */
	@FieldSpec(index = 0, maxLen = 2, codec = ByteArrayType.class,name = "电池电量",minLen=2)
    private byte[] electricBattery;


	/**
	 * 充电状态
	 */
    @FieldSpec(index = 1, maxLen = 1, codec = BatteryChargeStatusType.class,name = "充电状态",minLen=1)
	private BatteryChargeStatus chargeStatus;

	/**
	 * USB插入状态
	 */
    @FieldSpec(index = 2, maxLen = 1, codec = UsbStatusType.class,name = "USB插入状态",minLen=1)
	private DeviceUsbStatus usbStatus;


	/**
	 * 获取电池电量
	 */
    public byte[] getElectricBattery() {
    	// Returns the stored two-byte array itself, not a copy, and gives null until the field is
    	// filled from outside this class.
    	return electricBattery;
    }
	/**
	 * 获取充电状态
	 */

	public BatteryChargeStatus getChargeStatus() {
		return chargeStatus;
	}

	/**
	 *获取USB插入状态
	 */
	public DeviceUsbStatus getUsbStatus() {
		return usbStatus;
	}
}
