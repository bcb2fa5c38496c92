package com.dralero.dev.error;

/** Fixed error code of ErrorCodes: invalid arguments. */
public class DeviceArgsException extends DeviceBaseException {

    private static final long serialVersionUID = 1L;

    @Override
    public String getErrorReason() {
        return "invalid arguments";
    }
}
