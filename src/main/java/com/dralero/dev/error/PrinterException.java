package com.dralero.dev.error;

/** Error of device 7 in a packed code (ErrorCodes.EXCEPTION_CLASSES); built by reflection from the error id. */
public class PrinterException extends DeviceIndicationException {

    private static final long serialVersionUID = 1L;

    public PrinterException(short errorId) {
        super((byte) 7, errorId);
    }

    @Override
    public String getErrorReason() {
        return "printer error " + mErrorId;
    }
}
