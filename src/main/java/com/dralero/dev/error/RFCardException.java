package com.dralero.dev.error;

/** Error of device 8 in a packed code (ErrorCodes.EXCEPTION_CLASSES); built by reflection from the error id. */
public class RFCardException extends DeviceIndicationException {

    private static final long serialVersionUID = 1L;

    public RFCardException(short errorId) {
        super((byte) 8, errorId);
    }

    @Override
    public String getErrorReason() {
        return "RF card error " + mErrorId;
    }
}
