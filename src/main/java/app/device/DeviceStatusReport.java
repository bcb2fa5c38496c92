/*
 * Holds one status snapshot from a device: raw bytes plus battery charge and USB status, all set
 * by the constructor, though the fields stay public and writable.
 */
package app.device;

import com.newland.mtype.BatteryChargeStatus;
import com.newland.mtype.DeviceUsbStatus;

public class DeviceStatusReport {
    public DeviceUsbStatus usbStatus;
    public BatteryChargeStatus batteryStatus;
	public byte[] data;

    public DeviceStatusReport(final byte[] data, final BatteryChargeStatus batteryStatus, final DeviceUsbStatus usbStatus){
        this.data = data;
        this.batteryStatus = batteryStatus;
        this.usbStatus = usbStatus;
    }

	public BatteryChargeStatus getBatteryStatus() {
       return batteryStatus;
    }

	/**
	 * Decodes data with the platform default charset; returns null when no bytes were given.
	 */
	public String getDataString() {
        if (data != null){
            return new String(data);
        }
        return null;
	}

	public DeviceUsbStatus getUsbStatus() {
       return usbStatus;
    }

}
