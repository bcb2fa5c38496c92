/*
 * Carries a PIN block from PinPadCallbackImpl.onPinBlock to the listener's onResult once the
 * session handler runs it.
 */
package app.pinlistener;

public class DataResultRunnable implements Runnable {
    public final PinPadCallbackImpl owner;
    public final byte[] data;
    public final PinPadListener callback;

    public DataResultRunnable(PinPadCallbackImpl c, byte[] data, PinPadListener callback) {
        this.owner = c;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null PIN block is delivered as an empty array, so onResult never receives null from
        // here.
        if (this.data == null) {
            this.callback.onResult(new byte[0]);
        } else {
            this.callback.onResult(this.data);
        }
    }
}
