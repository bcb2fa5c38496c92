package com.dralero.dev.error;

/** Short form of ErrorCodes.throwForCode used by the service wrappers: a negative code throws. */
public class a_2 {

    public static void f(int code) throws DeviceBaseException {
        ErrorCodes.throwForCode(code);
    }
}
