package com.renletro.status;

/**
 * The state a reader reports through DeviceManager.getStatus(); each reader family supplies its
 * own set of states.
 */
public interface DeviceStatus {
}
