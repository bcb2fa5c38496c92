/*
 * Callback that reports an error as an int code with a message.
 */
package sunrise.callback;

public interface ErrorCallback {
    void onError(int code, String message);
}
