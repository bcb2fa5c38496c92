/*
 * Declares an operation set in which every startA to startN step takes a DataHandler that is
 * called with an int code and a byte array. process, startE, startG, startM and startN also return
 * bytes directly, while the other start steps return nothing. setState and release take no
 * callback.
 */
package device.card;

public interface Crypto {
    byte[] process(byte[] data) throws Exception;
    void startA(byte[] initB, DataHandler listener) throws Exception;
    void startB(byte[] data, DataHandler listener) throws Exception;
    void startC(byte[] initD, DataHandler listener) throws Exception;
    void startD(byte mode, DataHandler listener) throws Exception;
    byte[] startE(byte mode, DataHandler listener) throws Exception;
    void startF(byte[] pin, DataHandler listener) throws Exception;
    byte[] startG(byte mode, byte code, DataHandler listener) throws Exception;
    void setState(byte state) throws Exception;
    void startH(byte[] data, DataHandler listener) throws Exception;
    void startI(byte[] primes, DataHandler listener) throws Exception;
    void startJ(byte[] seed, DataHandler listener) throws Exception;
    void startK(byte[] nonce, DataHandler listener) throws Exception;
    void startL(byte[] pin, DataHandler listener) throws Exception;
    byte[] startM(byte mode, DataHandler listener) throws Exception;
    byte[] startN(byte mode, DataHandler listener) throws Exception;
    void release() throws Exception;
}
