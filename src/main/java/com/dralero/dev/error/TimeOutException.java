package com.dralero.dev.error;

/** Fixed error code of ErrorCodes: the device timed out. */
public class TimeOutException extends DeviceBaseException {

    private static final long serialVersionUID = 1L;

    @Override
    public String getErrorReason() {
        return "the device timed out";
    }
}
