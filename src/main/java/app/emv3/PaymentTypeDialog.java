/*
 * Shows a three-button dialog asking whether to run the transaction as electronic cash. Another
 * thread can block in waitForState until state leaves STATE_PENDING or its timeout passes.
 */
package app.emv3;

import android.app.AlertDialog;

public class PaymentTypeDialog implements Runnable {
    public static final int STATE_FAILED = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PENDING = -3;
    public static final int STATE_READY = 1;
    public final KernelCallback host;
    public Object lock = new Object();
    public volatile int state = STATE_PENDING;

    public PaymentTypeDialog(KernelCallback paramKernelCallback) {
        this.host = paramKernelCallback;
    }

    public static Object getLock(PaymentTypeDialog dialog) {
        return dialog.lock;
    }

    /**
     * Returns STATE_PENDING if time runs out or the thread is interrupted; a timeMillis of 0 waits
     * with no limit.
     */
    public int waitForState(int timeMillis) {
        synchronized (lock) {
            try {
                long deadline = System.nanoTime() + timeMillis * 1000000L;
                while (this.state == STATE_PENDING) {
                    if (timeMillis == 0) {
                        lock.wait(0);
                    } else {
                        // Recomputed after each wake, so early wakeups only wait out the rest:
                        // with 5000 and a wake at 2000 ms, it waits about 3000 more.
                        long remaining = (deadline - System.nanoTime()) / 1000000L;
                        // Under 1 ms rounds down to 0, and wait(0) would block forever, so the
                        // loop stops instead.
                        if (remaining <= 0) {
                            break;
                        }
                        lock.wait(remaining);
                    }
                }
            } catch (InterruptedException e) {
            }
        }

        return this.state;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(this.host.getUiProvider().getContext()).setTitle("电子现金交易方式选择").setMessage("卡片支持电子现金交易,是否进行电子现金交易?").setNegativeButton("否(联机)", new NegativeClickListener(this)).setPositiveButton("是(确认)", new PositiveClickListener(this)).setNeutralButton("中止当前交易", new NeutralClickListener(this)).show();
    }
}
