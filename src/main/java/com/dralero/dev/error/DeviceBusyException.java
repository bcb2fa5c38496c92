package com.dralero.dev.error;

/** Fixed error code of ErrorCodes: the device is busy. */
public class DeviceBusyException extends DeviceBaseException {

    private static final long serialVersionUID = 1L;

    @Override
    public String getErrorReason() {
        return "the device is busy";
    }
}
