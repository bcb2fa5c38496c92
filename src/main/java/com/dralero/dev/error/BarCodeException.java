package com.dralero.dev.error;

/** Error of device 15 in a packed code (ErrorCodes.EXCEPTION_CLASSES); built by reflection from the error id. */
public class BarCodeException extends DeviceIndicationException {

    private static final long serialVersionUID = 1L;

    public BarCodeException(short errorId) {
        super((byte) 15, errorId);
    }

    @Override
    public String getErrorReason() {
        return "bar code error " + mErrorId;
    }
}
