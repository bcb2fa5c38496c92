package com.dralero.dev.error;

/** Error of device -127 in a packed code (ErrorCodes.EXCEPTION_CLASSES); built by reflection from the error id. */
public class SerialPortException$SerialPort1Exception extends DeviceIndicationException {

    private static final long serialVersionUID = 1L;

    public SerialPortException$SerialPort1Exception(short errorId) {
        super((byte) -127, errorId);
    }

    @Override
    public String getErrorReason() {
        return "serial port 1 error " + mErrorId;
    }
}
