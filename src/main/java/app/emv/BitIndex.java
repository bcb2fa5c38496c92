package app.emv;

public class BitIndex {
    public int bitMask;
    public int byteIndex;

    /**
     * Bits 8 to 15 give the byte index and bits 0 to 7 the mask, with higher bits dropped. 1025
     * gives byte 4, mask 0x01.
     */
    public BitIndex(int valueInt) {
        this.byteIndex = (valueInt >> 8) & 0xff;
        this.bitMask = valueInt & 0xff;
    }

    public static int getByteIndex(BitIndex bitIndex) {
        return bitIndex.byteIndex;
    }

    public static int getBitMask(BitIndex bitIndex) {
        return bitIndex.bitMask;
    }
}
