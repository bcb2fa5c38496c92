/*
 * Callback for payloads tagged with an id and a type, and for a final success flag with a message.
 */
package sunrise.callback;

public interface ResultCallback {
    void onPayload(String id, String type, byte[] payload);

    void onResult(boolean success, String message);
}
