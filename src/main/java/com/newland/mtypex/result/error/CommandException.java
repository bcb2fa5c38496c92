/*
 * Device exception whose two constructors both fix the error code at -101, one taking only a
 * message and one also keeping the underlying cause.
 */
package com.newland.mtypex.result.error;

import com.newland.mtype.DeviceException;

/**
 * 错误码为 -101 的设备异常
 */
public class CommandException extends DeviceException {
    public static final long serialVersionUID = 5681193366541171545L;

    public CommandException(String message) {
        super(-101, message);
    }

    public CommandException(String message, Throwable trueException) {
        super(-101, message, trueException);
    }
}
