package com.dralero.dev.error;

/** Short form of ErrorCodes.throwForCode used by the service wrappers: a negative code throws. */
public class ErrorChecker {

    public static void check(int code) throws DeviceBaseException {
        ErrorCodes.throwForCode(code);
    }
}
