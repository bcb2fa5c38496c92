package com.dralero.dev.error;

/** Fixed error code of ErrorCodes: the device was not found. */
public class DeviceNotFoundException extends DeviceBaseException {

    private static final long serialVersionUID = 1L;

    @Override
    public String getErrorReason() {
        return "the device was not found";
    }
}
