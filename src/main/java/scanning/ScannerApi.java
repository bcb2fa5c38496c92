package scanning;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * A barcode scanner: attach a context first, then one scan session at a time.
 */
public interface ScannerApi {
    void attachContext(Context androidContext);

    void startScan(long timeout, TimeUnit timeUnit, ScanListener scanListener);

    void stopScan();
}
