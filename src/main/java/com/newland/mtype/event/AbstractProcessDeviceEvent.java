package com.newland.mtype.event;

/**
 * Holder of the states a processing event can report.
 */
public abstract class AbstractProcessDeviceEvent {
    public enum ProcessState {
        PROCESSING,
        SUCCESS,
        FAILED,
        USER_CANCELED
    }
}
