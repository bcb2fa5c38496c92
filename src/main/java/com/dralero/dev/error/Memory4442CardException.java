package com.dralero.dev.error;

/** Error of device 14 in a packed code (ErrorCodes.EXCEPTION_CLASSES); built by reflection from the error id. */
public class Memory4442CardException extends DeviceIndicationException {

    private static final long serialVersionUID = 1L;

    public Memory4442CardException(short errorId) {
        super((byte) 14, errorId);
    }

    @Override
    public String getErrorReason() {
        return "4442 memory card error " + mErrorId;
    }
}
