package app.valvoza;

/**
 * Results of finding and opening the USB reader.
 */
public final class UsbStatus {
    public static final int OK = 0;
    public static final int NOT_INSERTED = -1;
    public static final int NO_PERMISSION = -2;
    public static final int OPEN_FAILED = -3;
    public static final int INTERFACE_FAILED = -4;
    public static final int NO_ENDPOINTS = -5;
    public static final int ENDPOINT_MISSING = -6;
    public static final int ALREADY_CONNECTED = -7;
    public static final int SERVICE_UNAVAILABLE = -8;
    public static final int NO_DEVICES = -9;
    public static final int TARGET_NOT_FOUND = -10;
    public static final int INIT_FAILED = -11;
}
