/*
 * Declares a byte channel that transforms and receives byte arrays; send takes only a length, and
 * setMode declares no checked exception.
 */
package device.card;

public interface Channel2 {
    void setMode(int mode);

    byte[] transform(byte[] data) throws Exception;

    byte[] receive() throws Exception;

    void close() throws Exception;

    void send(int len) throws Exception;
}
