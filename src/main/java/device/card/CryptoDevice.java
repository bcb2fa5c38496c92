/*
 * Declares a cryptographic module contract: lifecycle calls (open, powerOn, reset, finish, close,
 * setTimeout, isReady), key storage and loading into byte slots, and cipher, sign, verify, hash,
 * wrap and derive operations. It also reads the serial, random bytes, state, data and version.
 * Variants within one letter family often share a parameter shape, so their argument lists are
 * what tell them apart. getVersion returns a structured CryptoBlocks from app.protocol, while
 * readVersion returns raw bytes.
 */
package device.card;

import app.protocol.CryptoBlocks;

public interface CryptoDevice {
    void signA(byte mode, byte index, byte flag, byte[] data, byte[] extra) throws Exception;
    /**
     * signB and signC have identical parameter lists; offset and length are ints, unlike the
     * shorts of CardReader.setParams, so a value such as 40000 passes without wrapping negative.
     */
    byte[] signB(byte mode, int offset, int length, byte[] data, byte[] extra, int blockSize) throws Exception;
    byte[] encryptA(byte mode, byte index, byte[] data, byte[] extra) throws Exception;
    /**
     * verifyA through verifyE report their outcome as a boolean yet can also throw, so callers
     * handle both a false result and an exception.
     */
    boolean verifyA(byte mode, byte[] data) throws Exception;
    /**
     * encryptB takes seven separate byte arguments before data, so their order must match at every
     * call site.
     */
    byte[] encryptB(byte mode, byte first, byte second, byte third, byte fourth, byte fifth, byte sixth, byte seventh, byte[] data) throws Exception;
    /**
     * storeA and storeD share one parameter list, while storeB has the same list without the
     * trailing extra array.
     */
    void storeA(byte slot, byte idx, byte src, byte[] data, byte[] nonce, byte[] extra) throws Exception;
    void loadA(byte slot, byte index, byte[] data) throws Exception;
    void setSlot(int idx, byte[] data, byte mode) throws Exception;
    void loadB(byte slot, byte index, byte[] data) throws Exception;
    byte getStatus() throws Exception;
    /**
     * encryptC and encryptF share the same seven-argument list with no blockSize, while encryptE
     * and decryptA share that list with a trailing blockSize.
     */
    byte[] encryptC(byte mode, byte index, int offset, int length, byte[] data, byte[] key, byte[] iv) throws Exception;
    byte[] deriveA(byte mode, byte index, byte[] data) throws Exception;
    byte[] deriveB(byte mode, byte[] data, byte[] key) throws Exception;
    byte[] readSerial() throws Exception;
    void storeB(byte slot, byte idx, byte src, byte[] data, byte[] nonce) throws Exception;
    /**
     * encryptD and decryptB have identical signatures and pass dataLength separately from data, so
     * the two are independent arguments.
     */
    byte[] encryptD(byte mode, byte index, int offset, int length, byte[] data, int dataLength, byte[] key, byte[] iv, int blockSize) throws Exception;
    byte[] getKeyLength(byte b) throws Exception;
    byte[] wrapA(byte mode, byte index, byte flag, byte option, byte[] data) throws Exception;
    byte[] hashA(byte[] data) throws Exception;
    byte[] readRandom() throws Exception;
    byte[] xorBlocks(byte[] a, byte[] b) throws Exception;
    byte[] readVersion() throws Exception;
    byte[] wrapB(byte mode, byte index, byte[] data, byte[] key) throws Exception;
    byte[] encryptE(byte mode, byte index, int offset, int length, byte[] data, byte[] key, byte[] iv, int blockSize) throws Exception;
    void selectKey(byte slot) throws Exception;
    byte[] signC(byte mode, int offset, int length, byte[] data, byte[] extra, int blockSize) throws Exception;
    void storeC(byte slot, byte index, byte[] data) throws Exception;
    byte[] decryptA(byte mode, byte index, int offset, int length, byte[] data, byte[] key, byte[] iv, int blockSize) throws Exception;
    byte[] wrapC(byte mode, byte index, byte flag, byte[] data, byte[] key) throws Exception;
    void close() throws Exception;
    void setTimeout(int ms) throws Exception;
    byte[] hashB(byte slot, byte idx, byte[] d1, byte[] d2, byte[] nonce) throws Exception;
    void reset() throws Exception;
    byte[] readState() throws Exception;
    byte[] unwrapA(byte mode, byte index, byte[] data) throws Exception;
    CryptoBlocks getVersion() throws Exception;
    void storeD(byte slot, byte idx, byte src, byte[] data, byte[] nonce, byte[] extra) throws Exception;
    void powerOn() throws Exception;
    boolean verifyB(byte mode, byte index, byte[] data) throws Exception;
    byte[] decryptB(byte mode, byte index, int offset, int length, byte[] data, int dataLength, byte[] key, byte[] iv, int blockSize) throws Exception;
    /**
     * loadC has the same byte[], byte[], byte shape as DeviceLink.loadKey.
     */
    void loadC(byte[] keyData, byte[] encKey, byte version) throws Exception;
    byte[] deriveC(byte mode, byte index, byte[] data, byte[] key) throws Exception;
    void loadD(byte[] data) throws Exception;
    byte[] mixA(byte[] a, byte[] b, byte c, byte[] d, byte[] e) throws Exception;
    void loadE(byte slot, byte[] data, byte[] key) throws Exception;
    void setFlags(byte slot, byte flags) throws Exception;
    byte[] hashC(byte[] data) throws Exception;
    void open() throws Exception;
    /**
     * computeBlock takes eleven arguments, seven of them byte arrays, so swapping two neighbouring
     * array arguments still compiles.
     */
    byte[] computeBlock(byte mode, byte index, byte[] data, byte[] key, byte flag, byte[] iv, byte[] extra, byte option, byte[] input, byte[] output, byte[] aux) throws Exception;
    void loadF(byte[] pubKey) throws Exception;
    void finish() throws Exception;
    byte[] unwrapB(byte mode, byte[] data, byte[] key) throws Exception;
    void setMode(byte slot, byte mode) throws Exception;
    byte[] readData() throws Exception;
    boolean verifyC(byte mode, byte[] data) throws Exception;
    boolean verifyD(byte mode, byte[] data) throws Exception;
    byte[] signD(byte mode, byte[] data, byte idx, byte algo, byte[] key, boolean wrap) throws Exception;
    boolean verifyE(byte mode, byte[] data) throws Exception;
    boolean isReady() throws Exception;
    byte[] encryptF(byte mode, byte index, int offset, int length, byte[] data, byte[] key, byte[] iv) throws Exception;
}
