/*
 * Has exactly the same methods as Serial, but the two types are unrelated, so one cannot be passed
 * where the other is expected without an adapter.
 */
package device.card;

public interface SerialLink {
    void setBaud(int baud);
    byte[] write(byte[] data) throws Exception;
    byte readByte() throws Exception;
    void close() throws Exception;
    byte[] read() throws Exception;
    void flush() throws Exception;
    void open() throws Exception;
}
