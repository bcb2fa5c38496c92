package com.newland.mtype;

/**
 * The terminal answered a command with an error code, or its answer did not check out.
 */
public class DeviceInvokeException extends RuntimeException {
    private String code;

    public DeviceInvokeException(String message) {
        super(message);
    }

    public DeviceInvokeException(String code, String message) {
        super(message);
        this.code = code;
    }

    public DeviceInvokeException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The response code the terminal sent, or null when the failure has none.
     */
    public String getCode() {
        return code;
    }
}
