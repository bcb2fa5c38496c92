/*
 * Callback taking an int code and a byte array; ChipCard's asynchronous calls take it as their
 * handler.
 */
package device.card;

public interface ResponseHandler {
    void onResponse(int code, byte[] np);
}
