package com.dralero.dev.error;

/** Error of device 3 in a packed code (ErrorCodes.EXCEPTION_CLASSES); built by reflection from the error id. */
public class ICCardException extends DeviceIndicationException {

    private static final long serialVersionUID = 1L;

    public ICCardException(short errorId) {
        super((byte) 3, errorId);
    }

    @Override
    public String getErrorReason() {
        return "IC card error " + mErrorId;
    }
}
