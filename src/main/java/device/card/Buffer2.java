/*
 * Declares a byte buffer contract in which every operation, from open to close, may throw a
 * checked exception.
 */
package device.card;

public interface Buffer2 {
    void append(byte[] data) throws Exception;
    void flush() throws Exception;
    void load(byte[] data) throws Exception;
    void clear() throws Exception;
    void close() throws Exception;
    void open() throws Exception;
}
