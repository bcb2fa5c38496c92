/*
 * Callback taking an int code and a byte payload; declares no checked exceptions.
 */
package device.card;

public interface DataHandler {
    void onData(int code, byte[] nd);
}
