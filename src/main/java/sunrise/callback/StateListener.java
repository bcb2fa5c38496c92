/*
 * Listener for connection, disconnection, and failure with a message.
 */
package sunrise.callback;

public interface StateListener {
    void onConnected();

    void onDisconnected();

    void onFailure(String message);
}
