package com.newland.me;

/**
 * The connection states a device connector reports.
 */
public interface DeviceManager {
    enum DeviceConnState {
        DEVICE_DISCONNECTED,
        DEVICE_CONNECTING,
        DEVICE_CONNECTED
    }
}
