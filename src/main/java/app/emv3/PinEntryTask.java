/*
 * Requests a PIN from the EMV listener on one thread and lets another block up to 30 seconds for
 * the answer, delivered through onResult or onError. The caller then reads state and resultData.
 * signal() sets a flag under the lock, so a result that arrives before the wait starts is not
 * missed.
 */
package app.emv3;

import app.emv.EmvListener;
import app.emv.EmvTransactionData;

/**
 * Handle the pin request async.
 *
 */
public class PinEntryTask implements Runnable {
    public final KernelCallback host;
    public Object lock = new Object();
    /**
     * Never reset, so each task serves one request; a second awaitResult returns at once.
     */
    private boolean signaled = false;
    public volatile byte[] resultData = null;
    public volatile int state = -1;
    public EmvTransactionData request;

    public PinEntryTask(KernelCallback host, EmvTransactionData request) {
        this.host = host;
        this.request = request;
    }

    public void awaitResult() {
        synchronized (lock) {
            try {
                // expect PIN to be entered within 30 seconds
                long deadline = System.currentTimeMillis() + 30 * 1000L;
                long remaining = 30 * 1000L;
                while (!signaled && remaining > 0) {
                    lock.wait(remaining);
                    // Recomputed after each wake so spurious wakeups do not restart the 30-second
                    // window.
                    remaining = deadline - System.currentTimeMillis();
                }

            } catch (InterruptedException e) {
                this.state = -3;
            }
        }
        // No result arrived (timeout, or onError, which leaves state at -1), so the outcome
        // becomes -3.
        if (state == -1)
            state = -3;
    }

    public void onResult(int state, byte[] offlineBcd) {
        try {
            // Maps the reported code: 0 becomes -2, -1 becomes -3, and anything else is kept along
            // with its data.
            if (state == 0) {
                this.state = -2;
            } else if (state == -1) {
                this.state = -3;
            } else {
                this.state = state;
                this.resultData = offlineBcd;
            }
        } finally {
            signal();
        }
    }


    public void onError(Throwable error) {
        try {
            KernelCallback.getLogger(host).error("failed to do pinEntry input!", error);
        } finally {
            signal();
        }
    }

    public final void signal() {
        synchronized (lock) {
            signaled = true;
            lock.notify();
        }
    }

    @Override
    public void run() {
        try {
            // When the host is not running nothing is requested, so awaitResult ends as -3 after
            // its timeout.
            if (KernelCallback.isRunning(host)) {
                EmvListener mEvents = KernelCallback.getKernel(host).listener;
                int pinMaxTries = KernelCallback.getKernel(host).readIccByte();
                request.setPinRetryCount(pinMaxTries);
                // request PIN
                mEvents.onPinRequest(KernelCallback.getKernel(host), request);// 输入密码
            }
        } catch (Exception e) {
            onError(e);
            return;
        }
    }
}
