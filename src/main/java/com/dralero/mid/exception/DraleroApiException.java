package com.dralero.mid.exception;

/** Base of the device API's exceptions; the nested kinds name the operation that failed. */
public class DraleroApiException extends Exception {

    public DraleroApiException() {
    }

    public DraleroApiException(String message) {
        super(message);
    }

    public static class DevOperateException extends DraleroApiException {
    }

    public static class SocketReadCancelException extends DraleroApiException {
    }

    public static class ATCommadException extends DraleroApiException {
    }

    public static class ModemUnConnectException extends DraleroApiException {
    }

    public static class MagCardCMDException extends DraleroApiException {
    }
}
