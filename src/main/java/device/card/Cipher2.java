/*
 * Declares byte array transforms in name-paired groups: encodeA/decodeA, encodeB/decodeB,
 * encodeC/decodeC, pad/unpad, compress/expand and encryptBlock/decryptBlock. One-way helpers such
 * as hashBlock, xorWith, combine and mixBlocks sit beside them. Every method takes and returns
 * byte arrays and may throw a checked exception.
 */
package device.card;

public interface Cipher2 {
    byte[] encodeA(byte[] data) throws Exception;
    byte[] decodeA(byte[] data) throws Exception;
    byte[] encodeB(byte[] data) throws Exception;
    byte[] decodeB(byte[] data) throws Exception;
    byte[] combine(byte[] a, byte[] b) throws Exception;
    byte[] mixBlocks(byte[] key, byte mode, byte[] data, byte flag, byte[] aux, byte[] input) throws Exception;
    byte[] pad(byte[] data) throws Exception;
    byte[] unpad(byte[] data) throws Exception;
    byte[] compress(byte[] data) throws Exception;
    byte[] expand(byte[] data) throws Exception;
    byte[] encryptBlock(byte[] data, byte mode, byte[] key) throws Exception;
    byte[] hashBlock(byte[] data) throws Exception;
    byte[] decryptBlock(byte[] data, byte mode, byte[] key) throws Exception;
    byte[] xorWith(byte[] data, byte[] key) throws Exception;
    /**
     * This finalize takes five arguments, so it is an overload, not an override of
     * Object.finalize, and the garbage collector never calls it.
     */
    byte[] finalize(byte[] data, byte mode, byte[] key, byte flag, byte[] aux) throws Exception;
    byte[] encodeC(byte[] data) throws Exception;
    byte[] decodeC(byte[] data) throws Exception;
    byte[] read(byte[] data) throws Exception;
    byte[] write(byte[] data) throws Exception;
}
