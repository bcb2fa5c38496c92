/*
 * Callback that receives a raw byte array payload in one call.
 */
package sunrise.callback;

public interface DataCallback {
    void onData(byte[] payload);
}
