/*
 * Bounds a scan by time. run starts the ScanThread and waits for it up to the timeout, then tears
 * down in a fixed order: it flags the scan thread stopped, releases the ScanUtil, starts the
 * onFinish notifier on a separate thread, and clears the scanner's current session. An interrupt
 * from stopScan cuts the wait short and leads to the same teardown.
 */
package barcode.scanner;

import android.newland.scan.ScanUtil;

import scanning.ScanListener;

import java.util.concurrent.TimeUnit;

// scan that is stopped once the timeout has passed
public class ScanSession extends Thread
{
    public final DefaultScanner scanner;
    public ScanUtil scanUtil;
    public ScanThread scanThread;
    public long timeoutValue;
    public TimeUnit timeUnit;
    public ScanListener listener;

    public ScanSession(final DefaultScanner scanner, final ScanUtil scanUtil, final ScanListener listener, final long timeoutValue, final TimeUnit timeUnit) {
        this.scanner = scanner;
        this.scanUtil = scanUtil;
        this.timeoutValue = timeoutValue;
        this.timeUnit = timeUnit;
        this.listener = listener;
        this.scanThread = new ScanThread(scanner, scanUtil, listener);
    }

    public static ScanListener getListener(ScanSession session) {
        return session.listener;
    }

    public void stopScan() {
        this.interrupt();
    }

    @Override
    public void run() {
        try {
            try {
                this.scanThread.start();
                // A timeout of zero makes join wait with no limit, so such a scan ends only
                // through stopScan or the scan thread exiting on its own.
                this.scanThread.join(this.timeUnit.toMillis(this.timeoutValue));//wait for thread finish or timeout
            }
            catch (InterruptedException ex) {
                // stopped through stopScan()
            }
            catch (Exception ex) {
                DefaultScanner.getLogger(this.scanner).debug("scanThread meet error!", ex);
            }
        }
        finally {
            // ScanThread checks this flag only after each doScan call returns, so a scan already
            // in progress finishes that call before the thread exits.
            ScanThread.setStopped(this.scanThread, true);
            try {
                this.scanUtil.relese();
            }
            catch (Exception ex) {
                DefaultScanner.getLogger(this.scanner).error("failed to release scanner!", ex);
            }
            finally {
                new Thread(new ScanFinishNotifier(this)).start();
                synchronized (this) {
                    // Clearing the field last means a new startScan succeeds only after release
                    // and the notifier launch. The lock held here is this session's, not the
                    // scanner's.
                    DefaultScanner.setCurrentSession(this.scanner, null);
                }
            }
        }
    }
}
