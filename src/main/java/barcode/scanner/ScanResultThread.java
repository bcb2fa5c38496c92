/*
 * Delivers scanned codes to the listener in batches. Every 300 ms it drains whatever ScanThread
 * has put in the shared queue and passes it to onScanned as one array. It stops when interrupted
 * or when stopped is set, and a listener exception is logged without ending the loop. Codes still
 * queued when it stops are not delivered.
 */
package barcode.scanner;

import scanning.ScanListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 异步线程处理
 */
public class ScanResultThread extends Thread
{
    public final DefaultScanner scanner;
    public ScanListener listener;
    public LinkedBlockingQueue queue;
    public volatile boolean stopped = false;

    public ScanResultThread(final DefaultScanner scanner, final ScanListener listener, final LinkedBlockingQueue queue) {
        this.scanner = scanner;
        this.queue = queue;
        this.listener = listener;
    }

    @Override
    public void interrupt() {
        // Also setting stopped ends the loop even if the interrupt flag is later cleared, for
        // example by an InterruptedException caught inside listener code.
        super.interrupt();
        this.stopped = true;
    }

    @Override
    public void run() {
        try {
            while (true) {
                if (Thread.currentThread().isInterrupted() || this.stopped) {
                    return;
                }
                final List<String> list = new ArrayList<String>();
                // drainTo removes everything queued in one step. Codes arriving during the
                // listener call wait for the next pass, so up to about 300 ms of scans arrive
                // together.
                final int drainTo = this.queue.drainTo(list);
                if (drainTo > 0) {
                    try {
                        this.listener.onScanned(list.toArray(new String[drainTo]));
                    }
                    catch (Exception e) {
                        DefaultScanner.getLogger(this.scanner).error("process scannerlistener failed!", e);
                    }
                }
                Thread.sleep(300L);
            }
        } catch (InterruptedException e2) {
            return;
        }
        catch (Exception e3) {
            DefaultScanner.getLogger(this.scanner).error("HandleResultThread meeting failed!", e3);
        }
    }
}
