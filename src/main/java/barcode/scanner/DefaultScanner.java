/*
 * Runs a scan on the platform ScanUtil and refuses a second startScan while a session is set.
 * attachContext must run first to create the ScanUtil. startScan initializes the ScanUtil for
 * single mode with the timeout in milliseconds and hands the work to a ScanSession thread.
 * stopScan interrupts that session. The currentSession field is the shared state; the session
 * clears it through setCurrentSession when it ends, and only then can a new startScan proceed.
 */
package barcode.scanner;

import android.content.Context;
import android.newland.scan.ScanUtil;

import com.newland.mtype.DeviceRTException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import scanning.ScanListener;
import scanning.ScannerApi;

import java.util.concurrent.TimeUnit;

public class DefaultScanner implements ScannerApi {

    public final static int SCAN_MODE_SINGLE = 0x1;

    public final static int SCAN_SPEED_FAST = 0x2;

    public final static int SCAN_LEVEL_HIGH = 0x2;

    public final static int SCAN_PRIORITY_LOW = 0x0;

    public final static int SCAN_FLAG_NONE = 0x0;

    public final static int SCAN_TYPE_BARCODE = 0x1;

    public final static int SCAN_BEEP_ON = 0x01;

    public final static int SCAN_LIGHT_ON = 0x01;

    public final static int SCAN_STATUS_IDLE = 0x0;

    public Logger logger = LoggerFactory.getLogger(DefaultScanner.class);
    public ScanUtil scanUtil;

    /**
     * Non-null while a session is running; volatile so that the session thread's reset to null is
     * seen by callers on other threads.
     */
    public volatile ScanSession currentSession = null;

    public static Logger getLogger(DefaultScanner scanner) {
        return scanner.logger;
    }

    /**
     * Static accessor that ScanSession uses to clear the field when it finishes; it returns the
     * value it stored.
     */
    public static ScanSession setCurrentSession(DefaultScanner scanner, ScanSession session) {
        scanner.currentSession = session;
        return session;
    }

    @Override
    public void attachContext(Context androidContext) {
        scanUtil = new ScanUtil(androidContext);
    }

    @Override
    public synchronized void startScan(long timeout, TimeUnit timeUnit, ScanListener scanListener) {
        if (currentSession != null) {
            throw new DeviceRTException(-111, "scanner has been opened!");
        }
        // A result of 0 from init counts as failure. The timeout is converted to milliseconds and
        // cast to int, so any timeout longer than Integer.MAX_VALUE ms (about 24.8 days) wraps
        // around.
        if (0 == scanUtil.init(SCAN_MODE_SINGLE, (int) timeUnit.toMillis(timeout),
                1, false)) {
            throw new DeviceRTException(-111, "return 0!scanner init failed");
        }

        // The field is set before start, so the running session's later reset to null cannot be
        // overwritten by this assignment.
        ScanSession currentSession = new ScanSession(this, scanUtil, scanListener, timeout, timeUnit);
        synchronized (this) {
            this.currentSession = currentSession;
        }
        currentSession.start();
    }

    @Override
    public void stopScan() {
        // This only interrupts the session. Release and onFinish happen later on the session
        // thread, so the scanner can still be busy right after this returns.
        synchronized (this) {
            if (currentSession != null) {
                currentSession.stopScan();
            }
        }
    }
}
