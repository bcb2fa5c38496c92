/*
 * Sends a string tagged with an int id, with a separate flush; both may throw.
 */
package device.card;

public interface Sender {
    void send(String data, int id) throws Exception;
    void flush() throws Exception;
}
