package com.dralero.dev.error;

/** Error of device 1 in a packed code (ErrorCodes.EXCEPTION_CLASSES); built by reflection from the error id. */
public class PinpadException extends DeviceIndicationException {

    private static final long serialVersionUID = 1L;

    public PinpadException(short errorId) {
        super((byte) 1, errorId);
    }

    @Override
    public String getErrorReason() {
        return "PIN pad error " + mErrorId;
    }
}
