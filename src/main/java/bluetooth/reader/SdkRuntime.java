package bluetooth.reader;

import java.security.SecureRandom;

/**
 * The per-read random serial that names a read to the servers.
 */
public class SdkRuntime {
    private static final SdkRuntime RUNTIME = new SdkRuntime();
    private final SecureRandom random = new SecureRandom();
    private String serial = "";

    public static SdkRuntime getRuntime() {
        return RUNTIME;
    }

    public static SdkRuntime getInstance() {
        return RUNTIME;
    }

    public synchronized void reset() {
        serial = "";
    }

    /** Draws the serial for a new read: 16 hex digits. */
    public synchronized String nextRandom() {
        serial = String.format("%016x", random.nextLong());
        return serial;
    }

    /** Starts the runtime for a new read: it draws the read's serial. */
    public void init() {
        nextRandom();
    }

    public String refreshSerial() {
        return nextRandom();
    }

    public synchronized String getSerial() {
        return serial;
    }
}
