/*
 * Holds a failure code and message until the session handler runs it, then hands both unchanged to
 * the listener's onFailed. PinPadCallbackImpl.onFailed builds it and posts it to that handler.
 */
package app.pinlistener;

public class FailedResultRunnable implements Runnable {
    public final PinPadCallbackImpl owner;
    public final PinPadListener callback;
    public final int code;
    public final String message;

    public FailedResultRunnable(PinPadCallbackImpl c, PinPadListener callback, int code, String msg) {
        this.owner = c;
        this.callback = callback;
        this.code = code;
        this.message = msg;
    }

    @Override
    public void run() {
        this.callback.onFailed(this.code, this.message);
    }
}
