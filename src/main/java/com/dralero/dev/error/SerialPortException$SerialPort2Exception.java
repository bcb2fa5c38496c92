package com.dralero.dev.error;

/** Error of device -126 in a packed code (ErrorCodes.EXCEPTION_CLASSES); built by reflection from the error id. */
public class SerialPortException$SerialPort2Exception extends DeviceIndicationException {

    private static final long serialVersionUID = 1L;

    public SerialPortException$SerialPort2Exception(short errorId) {
        super((byte) -126, errorId);
    }

    @Override
    public String getErrorReason() {
        return "serial port 2 error " + mErrorId;
    }
}
