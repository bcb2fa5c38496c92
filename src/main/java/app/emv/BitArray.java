package app.emv;

public abstract class BitArray {
    public byte[] bits;
    public int size;

    public BitArray(int size) {
        this.size = size;
        this.bits = new byte[size];
    }

    /**
     * Keeps the given array without copying. Its length may differ from size.
     */
    public BitArray(int size, byte[] bits) {
        this.size = size;
        this.bits = bits;
    }

    public int getSize() {
        return this.size;
    }

    /**
     * A byte index at or beyond the array length throws ArrayIndexOutOfBoundsException.
     */
    public boolean getBit(BitIndex bitIndex) {
        byte b = this.bits[BitIndex.getByteIndex(bitIndex)];
        return (BitIndex.getBitMask(bitIndex) & b) > 0;
    }

    public void setBit(BitIndex bitIndex) {
        this.bits[BitIndex.getByteIndex(bitIndex)] = (byte) (this.bits[BitIndex.getByteIndex(bitIndex)] | BitIndex.getBitMask(bitIndex));
    }

    /**
     * The result has size bytes, zero-filled past the end of bits. If bits is longer than size,
     * arraycopy throws.
     */
    public byte[] toBytes() {
        byte[] bytes = new byte[this.size];
        System.arraycopy(this.bits, 0, bytes, 0, this.bits.length);
        return bytes;
    }

    public void clearBit(BitIndex bitIndex) {
        this.bits[BitIndex.getByteIndex(bitIndex)] = (byte) (this.bits[BitIndex.getByteIndex(bitIndex)] & (~BitIndex.getBitMask(bitIndex)));
    }
}
