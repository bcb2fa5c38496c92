/*
 * Declares a serial port contract with a baud setter, a write that returns bytes, single-byte and
 * bulk reads, and flush; setBaud alone declares no checked exception.
 */
package device.card;

public interface Serial {
    void setBaud(int baud);
    byte[] write(byte[] data) throws Exception;
    byte readByte() throws Exception;
    void close() throws Exception;
    byte[] read() throws Exception;
    void flush() throws Exception;
    void open() throws Exception;
}
