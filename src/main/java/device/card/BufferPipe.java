/*
 * Has the same buffered channel shape as BufferChannel and adds open, but here setTimeout declares
 * no checked exception, so callers need no handler around it.
 */
package device.card;

public interface BufferPipe {
    void setSize(int size);
    void writeBuffer(byte[] data) throws Exception;
    byte[] readBuffer() throws Exception;
    void close() throws Exception;
    void setTimeout(int ms);
    void configure(byte mode, int size, byte flags0, byte flags1, byte flags2) throws Exception;
    void open() throws Exception;
}
