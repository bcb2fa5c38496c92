/*
 * Runs on the session handler after PinPadCallbackImpl.onCancel posts it, so the listener's
 * onCancel is not called on the thread that delivered the callback.
 */
package app.pinlistener;

public class CancelRunnable implements Runnable {
    public final PinPadCallbackImpl owner;
    public final PinPadListener callback;

    public CancelRunnable(PinPadCallbackImpl c, PinPadListener callback) {
        this.owner = c;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onCancel();
    }
}
