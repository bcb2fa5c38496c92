// Stand-in for the terminal ROM's scanner head (android.newland.scan.ScanUtil). The host hands it the
// codes in front of the scanner with present(); doScan returns the next one as "S" + code, waiting
// up to the timeout given to init, and null when none came.
package android.newland.scan;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ScanUtil {
    public static final LinkedBlockingQueue<String> codes = new LinkedBlockingQueue<>();

    private int timeoutMillis;
    private volatile boolean open;

    public ScanUtil(Context context) {
    }

    public static void present(String code) {
        codes.add(code);
    }

    public int init(int mode, int timeoutMillis, int beep, boolean light) {
        this.timeoutMillis = timeoutMillis;
        open = true;
        return 1;
    }

    public Object doScan() throws InterruptedException {
        if (!open) {
            throw new IllegalStateException("scanner released");
        }
        String code = codes.poll(timeoutMillis, TimeUnit.MILLISECONDS);
        return code == null ? null : "S" + code;
    }

    public void relese() {
        open = false;
    }
}
