package com.dralero.dev.error;

/** Error of device 17 in a packed code (ErrorCodes.EXCEPTION_CLASSES); built by reflection from the error id. */
public class Memory102CardException extends DeviceIndicationException {

    private static final long serialVersionUID = 1L;

    public Memory102CardException(short errorId) {
        super((byte) 17, errorId);
    }

    @Override
    public String getErrorReason() {
        return "102 memory card error " + mErrorId;
    }
}
