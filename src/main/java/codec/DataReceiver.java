package codec;

/**
 * Gets each frame the codec finds: its head (command code and serial) and its body.
 */
public interface DataReceiver {
    void onSendFailed(byte[] requestHead, byte[] requestBody);

    void onReceive(byte[] responseHead, byte[] responseBody);
}
