/*
 * Runnable that SwipeListenerBridge.onStopped posts to the main thread. When it runs, it looks up
 * the bridge's callback and calls onStopped.
 */
package magcard;

public class StoppedTask implements Runnable {
    public final SwipeListenerBridge owner;

    public StoppedTask(SwipeListenerBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SwipeCallback callback = SwipeListenerBridge.getCallback(owner);
        callback.onStopped();
    }
}
