/*
 * Byte pipe like Channel2, except that setMode takes a byte and may throw, send is absent and open
 * is added.
 */
package device.card;

public interface Pipe {
    byte[] transform(byte[] data) throws Exception;
    void close() throws Exception;
    byte[] receive() throws Exception;
    void setMode(byte mode) throws Exception;
    void open() throws Exception;
}
