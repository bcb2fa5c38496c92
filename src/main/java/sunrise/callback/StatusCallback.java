/*
 * Callback that reports an int status together with a message.
 */
package sunrise.callback;

public interface StatusCallback {
    void onStatus(int status, String message);
}
