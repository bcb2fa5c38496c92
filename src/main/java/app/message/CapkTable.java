/*
 * Fixed-size record of a count and eight byte fields, encoded little-endian as 2 + 3×256 + 4×128 +
 * 128 = 1410 bytes. fromBytes fills the existing arrays in place and toBytes writes them back in
 * the same order, so the two round-trip. The second constructor copies caller arrays into
 * zero-padded fields of those sizes.
 */
package app.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class CapkTable {
    public static final int KEY_SIZE = 256;
    public static final int PIN_SIZE = 128;
    public static final int LARGE_BUFFER_SIZE = 2048;
    public static final int SMALL_BUFFER_SIZE = 1024;
    public short count;
    public byte[] tagA;
    public byte[] tagB;
    public byte[] tagC;
    public byte[][] pairsA;
    public byte[][] pairsB;
    public byte[] tagD;

    public CapkTable() {
        this.tagA = new byte[256];
        this.tagB = new byte[256];
        this.tagC = new byte[256];
        this.pairsA = new byte[2][128];
        this.pairsB = new byte[2][128];
        this.tagD = new byte[128];
    }

    /**
     * Input must hold at least 1410 bytes or ByteBuffer throws BufferUnderflowException; later
     * bytes are ignored. Array lengths decide how much is read, so replacing a field with an array
     * of another size shifts every later field.
     */
    public void fromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.count = buffer.getShort();
        buffer.get(this.tagA);
        buffer.get(this.tagB);
        buffer.get(this.tagC);
        buffer.get(this.pairsA[0]);
        buffer.get(this.pairsA[1]);
        buffer.get(this.pairsB[0]);
        buffer.get(this.pairsB[1]);
        buffer.get(this.tagD);
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(2048);
        ((Buffer) buffer).clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(this.count);
        buffer.put(this.tagA);
        buffer.put(this.tagB);
        buffer.put(this.tagC);
        buffer.put(this.pairsA[0]);
        buffer.put(this.pairsA[1]);
        buffer.put(this.pairsB[0]);
        buffer.put(this.pairsB[1]);
        buffer.put(this.tagD);
        ((Buffer) buffer).flip();
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        return result;
    }

    /**
     * Shorter inputs fill the start of each field and leave zeros after. An input longer than its
     * field, or pairsA or pairsB with fewer than two rows, makes arraycopy or indexing throw.
     * count is narrowed to short, so 70000 becomes 4464.
     */
    public CapkTable(int count, byte[] tagA, byte[] tagB, byte[] tagC, byte[][] pairsA, byte[][] pairsB, byte[] tagD) {
        this.count = (short)count;
        this.tagA = new byte[256];
        this.tagB = new byte[256];
        this.tagC = new byte[256];
        this.pairsA = new byte[2][128];
        this.pairsB = new byte[2][128];
        this.tagD = new byte[128];
        Arrays.fill(this.tagA, (byte)0);
        Arrays.fill(this.tagB, (byte)0);
        Arrays.fill(this.tagC, (byte)0);
        Arrays.fill(this.pairsA[0], (byte)0);
        Arrays.fill(this.pairsA[1], (byte)0);
        Arrays.fill(this.pairsB[0], (byte)0);
        Arrays.fill(this.pairsB[1], (byte)0);
        Arrays.fill(this.tagD, (byte)0);
        System.arraycopy(tagA, 0, this.tagA, 0, tagA.length);
        System.arraycopy(tagB, 0, this.tagB, 0, tagB.length);
        System.arraycopy(tagC, 0, this.tagC, 0, tagC.length);
        System.arraycopy(pairsA[0], 0, this.pairsA[0], 0, pairsA[0].length);
        System.arraycopy(pairsA[1], 0, this.pairsA[1], 0, pairsA[1].length);
        System.arraycopy(pairsB[0], 0, this.pairsB[0], 0, pairsB[0].length);
        System.arraycopy(pairsB[1], 0, this.pairsB[1], 0, pairsB[1].length);
        System.arraycopy(tagD, 0, this.tagD, 0, tagD.length);
    }
}
