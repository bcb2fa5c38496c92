package com.newland.mtype.conn;

/**
 * How a driver reaches the terminal.
 */
public enum DeviceConnType {
    BLUETOOTH_V100,
    USB_V100,
    AUDIOINOUT_V100,
    NSCONNECTOR_V100,
    IM81CONNECTOR_V200
}
