package com.dralero.dev.error;

/** Fixed error code of ErrorCodes: the device service is not initialised. */
public class DeviceServiceInitException extends DeviceBaseException {

    private static final long serialVersionUID = 1L;

    @Override
    public String getErrorReason() {
        return "the device service is not initialised";
    }
}
