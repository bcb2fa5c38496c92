/*
 * Declares a buffered byte channel in which only setSize declares no checked exception; configure
 * takes a mode byte, an int size and three flag bytes.
 */
package device.card;

public interface BufferChannel {
    void setSize(int size);
    void writeBuffer(byte[] data) throws Exception;
    byte[] readBuffer() throws Exception;
    void close() throws Exception;
    void setTimeout(int ms) throws Exception;
    void configure(byte mode, int size, byte flags0, byte flags1, byte flags2) throws Exception;
}
