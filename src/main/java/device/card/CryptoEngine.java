/*
 * Extends CardReader with ten cipher operations, cipherA through cipherJ, so every implementation
 * must also supply all the reader methods; each cipher call returns bytes and may throw.
 */
package device.card;

public interface CryptoEngine extends CardReader {
    byte[] cipherA(byte mode, byte[] key, byte[] data) throws Exception;
    byte[] cipherB(byte b, int i, int j) throws Exception;
    byte[] cipherC(byte[] data) throws Exception;
    byte[] cipherD(byte mode, byte[] key, byte[] plain) throws Exception;
    byte[] cipherE(byte mode, int i, int j) throws Exception;
    byte[] cipherF(byte mode, int i, byte[] data) throws Exception;
    byte[] cipherG(byte mode, byte[] data) throws Exception;
    byte[] cipherH(byte mode) throws Exception;
    byte[] cipherI(byte mode, int i, byte[] data) throws Exception;
    byte[] cipherJ(byte mode, byte[] data) throws Exception;
}
