package rfcard;

import app.device.DeviceModule;

import java.util.concurrent.TimeUnit;

/**
 * The contactless reader as the in-app EMV kernel uses it: reads a record of the card's
 * transaction log and beeps.
 */
public interface ReaderModule extends DeviceModule {
    byte[] readRecord(byte[] recordNo, long timeout, TimeUnit unit);

    void beep(int times);
}
