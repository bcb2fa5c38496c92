package com.newland.mtype;

/**
 * The terminal can not be reached (no connection, or the driver refused it).
 */
public class DeviceOutofLineException extends RuntimeException {
    public DeviceOutofLineException(String message) {
        super(message);
    }

    public DeviceOutofLineException(String message, Throwable cause) {
        super(message, cause);
    }
}
