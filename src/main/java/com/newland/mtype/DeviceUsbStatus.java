package com.newland.mtype;

/**
 * Whether a USB cable is plugged into the terminal, one byte on the wire (0, 1).
 */
public enum DeviceUsbStatus {
    NOT_INSERTED,
    INSERTED
}
