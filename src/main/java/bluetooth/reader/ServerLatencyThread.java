/*
 * Waits, checking once a second, until the manager's ready flag is false, then measures one
 * server's latency and stores it as that server's priority. It then counts itself done on the
 * shared CompletionCounter and notifies the threads waiting on it. An interrupt during the wait is
 * logged and the wait goes on.
 */
package bluetooth.reader;

import com.renletro.reader.ReaderServerInfo;

public class ServerLatencyThread extends Thread {
    public final CompletionCounter listener;

    public final ReaderServerInfo server;

    public final ReaderServerManager driver;

    public ServerLatencyThread(ReaderServerManager theM, ReaderServerInfo theInfo, CompletionCounter theL) {
        driver = theM;
        server = theInfo;
        listener = theL;
    }

    @Override
    public void run() {
        while (driver.ready) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        int tmp = driver.measureLatency(server, 3);
        // A result of 0 or less, for example -1, is replaced by Integer.MAX_VALUE.
        if (tmp <= 0) {
            tmp = Integer.MAX_VALUE;
        }
        server.priority(tmp);
        SrLog.debugTagged(ReaderServerManager.getTag(), "网络检测结果  " + server.host() + "   \t" + server.priority() + "毫秒");
        // The increment and notifyAll happen under the counter's monitor, so a waiter that checks
        // the count under the same lock cannot miss the update.
        synchronized (listener) {
            listener.increment();
            listener.notifyAll();
        }
    }
}
