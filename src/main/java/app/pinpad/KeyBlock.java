/*
 * A plain holder whose public fields, getters and setters all hand over the arrays themselves, so
 * a caller that changes a returned array changes the block.
 */
package app.pinpad;

/**
 * Fields of the 50-byte block split by QuabeRiaPadManager.getKeyInfo: header 8, ciphertext 16,
 * check value 8, random 8, flags 2, MAC 8 bytes.
 */
public class KeyBlock {

    //块头
    public byte[] header;
    /**
     * Sixteen bytes, read from offset 8 of the reply.
     */
    public byte[] ciphertext;
    //校验值
    public byte[] checkValue;
    //随机数
    public byte[] random;
    //标识
    public byte[] flags;
    //MAC
    public byte[] mac;

    /**
     * Starts every field as a zero-filled array of its block size; setters may swap in arrays of
     * any length, since none checks size.
     */
    public KeyBlock() {
        header = new byte[8];
        ciphertext = new byte[16];
        checkValue = new byte[8];
        random = new byte[8];
        flags = new byte[2];
        mac = new byte[8];
    }

    public byte[] getRandom() {
        return random;
    }

    public byte[] getMac() {
        return mac;
    }

    public byte[] getHeader() {
        return header;
    }

    public byte[] getCheckValue() {
        return checkValue;
    }

    public byte[] getFlags() {
        return flags;
    }

    public byte[] getCiphertext() {
        return ciphertext;
    }

    /**
     * getKeyInfo calls every setter with a freshly copied array, replacing the arrays the
     * constructor allocated.
     */
    public void setRandom(byte[] random) {
        this.random = random;
    }

    public void setMac(byte[] mac) {
        this.mac = mac;
    }

    public void setHeader(byte[] header) {
        this.header = header;
    }

    public void setCheckValue(byte[] checkValue) {
        this.checkValue = checkValue;
    }

    public void setFlags(byte[] flags) {
        this.flags = flags;
    }

    public void setCiphertext(byte[] ciphertext) {
        this.ciphertext = ciphertext;
    }
}
