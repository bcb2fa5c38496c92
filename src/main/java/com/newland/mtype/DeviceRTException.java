package com.newland.mtype;

/**
 * A terminal call failed; the code says why (-100 bad argument, -103 transport, -105 packing, -107 missing callback).
 */
public class DeviceRTException extends RuntimeException {
    private final int code;

    public DeviceRTException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DeviceRTException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
