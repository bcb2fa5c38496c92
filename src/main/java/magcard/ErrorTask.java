/*
 * Runnable that SwipeListenerBridge.onError posts to the main-thread handler. It fetches the
 * bridge's callback only when it runs, then hands that callback the stored error code and message.
 */
package magcard;

public class ErrorTask implements Runnable {
    public final SwipeListenerBridge owner;
    public final int errorCode;
    public final String message;

    public ErrorTask(SwipeListenerBridge owner, int errorCode, String message) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
        SwipeCallback callback = SwipeListenerBridge.getCallback(owner);
        callback.onError(errorCode, message);
    }
}
