package app.device5;

import java.util.EventObject;

/**
 * An event of a reader handler for its DeviceListeners: the handler, the kind, and a text (a
 * status message or the reader's reply as hex).
 */
public class UsbEvent extends EventObject {
    public static final int CONNECTED = 1;
    public static final int DISCONNECTED = 2;
    public static final int STATE_CHANGED = 3;
    public static final int DATA = 4;
    public static final int FAILURE = 5;
    public static final int RESPONSE = 6;
    public static final int MESSAGE = 7;
    public static final int STATUS = 8;
    public static final int WARNING = 9;
    public static final int ERROR = 10;

    public final int type;
    public final String message;

    public UsbEvent(Object source, int type, String message) {
        super(source);
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
