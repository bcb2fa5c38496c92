package com.dralero.dev.error;

/** Fixed error code of ErrorCodes: unknown device error. */
public class DeviceUnkownException extends DeviceBaseException {

    private static final long serialVersionUID = 1L;

    @Override
    public String getErrorReason() {
        return "unknown device error";
    }
}
