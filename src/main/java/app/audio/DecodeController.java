/*
 * Runs decoding on a background thread. start() sets isStop, which here means running, and
 * launches a DecodeTask that polls the shared SampleQueue while that flag holds and its thread is
 * still the current one. stop() clears the flag and waits briefly. DecodeTask reads and updates
 * these fields through the static accessors.
 */
package app.audio;

public final class DecodeController {
    public volatile Thread thread = null;
    public volatile boolean isStop = false;
    public SampleQueue state;
    public ReaderContext callback = null;
    public boolean isDecoding = false;

    public DecodeController(ReaderContext callback, SampleQueue state) {
        this.state = state;
        this.callback = callback;
    }

    public static void setDecoding(DecodeController decodeController, boolean z) {
        decodeController.isDecoding = z;
    }

    public static boolean isRunning(DecodeController decodeController) {
        return decodeController.isStop;
    }

    public static SampleQueue getState(DecodeController decodeController) {
        return decodeController.state;
    }

    public static void setRunning(DecodeController decodeController, boolean z) {
        decodeController.isStop = z;
    }

    public static boolean isDecoding(DecodeController decodeController) {
        return decodeController.isDecoding;
    }

    public static ReaderContext getCallback(DecodeController decodeController) {
        return decodeController.callback;
    }

    /**
     * Synchronized with the task's exit block, so a call while running does nothing and an old
     * task never clears a newer thread's flag.
     */
    public synchronized void start() {
        if (this.isStop) {
            return;
        }
        this.isStop = true;
        // A fresh task searches for a sync before it collects samples.
        this.isDecoding = false;
        Thread thread = new Thread(new DecodeTask(this));
        this.thread = thread;
        thread.start();
    }

    public void stop() {
        try {
            if (this.isStop) {
                this.isStop = false;
                // Waits at most 30 ms, so the task may still be finishing its current pass after
                // this returns; a start() meanwhile makes that task end after its pass.
                this.thread.join(30L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
