package com.dralero.dev.error;

/** Error of device 2 in a packed code (ErrorCodes.EXCEPTION_CLASSES); built by reflection from the error id. */
public class MagCardException extends DeviceIndicationException {

    private static final long serialVersionUID = 1L;

    public MagCardException(short errorId) {
        super((byte) 2, errorId);
    }

    @Override
    public String getErrorReason() {
        return "magnetic card error " + mErrorId;
    }
}
