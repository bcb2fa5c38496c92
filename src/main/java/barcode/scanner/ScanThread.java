/*
 * Runs the blocking scan loop. Each doScan result that starts with S loses that first character
 * and is queued for the ScanResultThread, which the constructor starts at once. The loop exits
 * when it sees the stopped flag after a scan, or on any exception. On exit it interrupts the
 * result thread and releases the ScanUtil.
 */
package barcode.scanner;

import android.newland.scan.ScanUtil;

import scanning.ScanListener;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 异步线程扫描
 */
public class ScanThread extends Thread
{
    public final DefaultScanner scanner;
    public ScanUtil scanUtil;
    public ScanResultThread resultThread;
    public LinkedBlockingQueue queue;
    public volatile boolean stopped = false;

    public ScanThread(final DefaultScanner scanner, final ScanUtil scanUtil, final ScanListener listener) {
        this.scanner = scanner;
        this.queue = new LinkedBlockingQueue();
        this.scanUtil = scanUtil;
        (this.resultThread = new ScanResultThread(scanner, listener, this.queue)).start();
    }

    public static boolean setStopped(ScanThread thread, boolean stopped) {
        thread.stopped = stopped;
        return stopped;
    }

    @Override
    public void run() {
        try {
        while (true) {
            try {
                String substring = (String)this.scanUtil.doScan();

                if (this.stopped) {
                    return;
                }
                // For example, a result of S12345 queues 12345. A null result, or one without the
                // S prefix, is dropped.
                if (substring != null && substring.startsWith("S")) {
                    substring = substring.substring(1);
                    this.queue.put(substring);
                }
                // An interrupt during this sleep lands in the catch below and ends the loop like
                // any other failure.
                Thread.sleep(10L);
            }
            catch (Exception ex) {
                DefaultScanner.getLogger(this.scanner).debug("failed to do scan!", ex);
                return;
            }
        }
        }
        finally {
        	try {
                this.resultThread.interrupt();
                this.scanUtil.relese();
            }
            catch (Exception ex) {
                DefaultScanner.getLogger(this.scanner).error("stop ScanThread failed!", ex);
            }
        }
        
    }
}
