/*
 * Declares encode sinks that take bytes and return nothing; encodeD and encodeE are varargs,
 * accepting an array or individual bytes, while encodeI and encodeT take a single byte.
 */
package device.card;

public interface Encoder {
    void encodeH(byte[] data) throws Exception;
    void encodeI(byte data) throws Exception;
    void encodeM(byte[] data) throws Exception;
    void encodeA(byte[] data) throws Exception;
    void encodeC(byte[] data) throws Exception;
    void encodeD(byte... data) throws Exception;
    void encodeE(byte... data) throws Exception;
    void encodeF(byte[] data) throws Exception;
    void encodeI2(byte[] data) throws Exception;
    void encodeJ(byte[] data) throws Exception;
    void release() throws Exception;
    void encodeT(byte data) throws Exception;
}
