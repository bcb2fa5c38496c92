package app.util;

/**
 * Receives the data bytes of a controller reply.
 */
public interface ResponseCallback {
    void onResponse(byte[] data);
}
