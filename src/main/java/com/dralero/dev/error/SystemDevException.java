package com.dralero.dev.error;

/** Error of device 0 in a packed code (ErrorCodes.EXCEPTION_CLASSES); built by reflection from the error id. */
public class SystemDevException extends DeviceIndicationException {

    private static final long serialVersionUID = 1L;

    public SystemDevException(short errorId) {
        super((byte) 0, errorId);
    }

    @Override
    public String getErrorReason() {
        return "system device error " + mErrorId;
    }
}
