/*
 * Listener that receives single string messages, one per call.
 */
package sunrise.callback;

public interface MessageListener {
    void onMessage(String message);
}
