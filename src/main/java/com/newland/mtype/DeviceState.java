package com.newland.mtype;

/**
 * Connection state of a device controller.
 */
public enum DeviceState {
    CLOSED,
    OPENED
}
