/*
 * Declares a secure element contract with key loading by int slot, MAC compute and verify, and
 * four block operations (encrypt, decrypt, sign, wrap). Each block operation takes offset, length,
 * data, iv, block size and a ResultListener, and also returns bytes. A StatusListener is installed
 * separately through setHandler. Slot arguments are int in some calls and byte in others, such as
 * getAlgorithm.
 */
package device.card;

import app.device6.ResultListener;
import app.device6.StatusListener;

public interface SecureDevice {
    int getAlgorithm(byte slot) throws Exception;
    void reset() throws Exception;
    void setAlgorithm(byte b) throws Exception;
    void close() throws Exception;
    /**
     * encryptBlocks and wrapBlocks take a flag byte after index that decryptBlocks and signBlocks
     * lack, so later parameter positions differ between the two pairs.
     */
    byte[] encryptBlocks(byte mode, byte index, byte flag, int offset, int length, byte[] data, byte[] iv, int blockSize, ResultListener obj) throws Exception;
    byte[] computeMac(byte mode, byte index, byte flag, int length, byte[] data, byte[] iv) throws Exception;
    String getSerial() throws Exception;
    byte[] readStatus() throws Exception;
    /**
     * verifyMac returns bytes rather than a boolean.
     */
    byte[] verifyMac(byte mode, byte index, int length, byte[] data, byte[] mac, byte flag) throws Exception;
    void powerOn() throws Exception;
    /**
     * loadKey takes slot, mode and index, while writeKey takes a key index before the slot; both
     * end with the key bytes.
     */
    void loadKey(int slot, byte mode, byte index, byte[] key) throws Exception;
    int getKeyInfo(int slot) throws Exception;
    byte[] decryptBlocks(byte mode, byte index, int offset, int length, byte[] data, byte[] iv, int blockSize, ResultListener obj) throws Exception;
    int getCounter() throws Exception;
    byte[] signBlocks(byte mode, byte index, int offset, int length, byte[] data, byte[] iv, int blockSize, ResultListener obj) throws Exception;
    void writeKey(int keyIdx, int slot, byte mode, byte[] key) throws Exception;
    void open() throws Exception;
    byte getSlot(int slot) throws Exception;
    void setHandler(StatusListener obj) throws Exception;
    byte[] wrapBlocks(byte mode, byte index, byte flag, int offset, int length, byte[] data, byte[] iv, int blockSize, ResultListener obj) throws Exception;
    int getLength(byte b) throws Exception;
    void finish() throws Exception;
}
