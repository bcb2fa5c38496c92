/*
 * Carries one key-press value from PinPadCallbackImpl.onKeyPressed to the listener's onProgress,
 * which runs when the session handler executes it.
 */
package app.pinlistener;

public class ProgressRunnable implements Runnable {
    public final PinPadCallbackImpl owner;
    public final PinPadListener callback;
    public final int progress;

    public ProgressRunnable(PinPadCallbackImpl c, PinPadListener callback, int progress) {
        this.owner = c;
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.callback.onProgress(this.progress);
    }
}
