package channel;

/**
 * Gets the frames a link reads: replies to commands and events the terminal sends on its own.
 */
public interface DataReceiver {
    void onResponse(byte[] request, byte[] response);

    void onEvent(byte[] request, byte[] response);
}
