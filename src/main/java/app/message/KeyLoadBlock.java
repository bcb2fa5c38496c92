/*
 * Holds a 16-bit length and two 256-byte key fields and converts them to and from a 514-byte
 * little-endian record.
 */
package app.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class KeyLoadBlock {
    public static final int KEY_SIZE = 256;
    public static final int BUFFER_SIZE = 2048;
    public short length;
    public byte[] keyA;
    public byte[] keyB;

    public KeyLoadBlock() {
        this.keyA = new byte[256];
        this.keyB = new byte[256];
    }

    public void fromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // length is stored as given and does not limit how many key bytes are read; both fields
        // take 256 bytes each.
        this.length = buffer.getShort();
        buffer.get(this.keyA);
        buffer.get(this.keyB);
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        ((Buffer) buffer).clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(this.length);
        buffer.put(this.keyA);
        buffer.put(this.keyB);
        ((Buffer) buffer).flip();
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        return result;
    }

    /**
     * Copies each key into the start of a zeroed 256-byte field; a longer key throws from
     * arraycopy, and length is narrowed to short.
     */
    public KeyLoadBlock(int length, byte[] keyA, byte[] keyB) {
        this.length = (short)length;
        this.keyA = new byte[256];
        this.keyB = new byte[256];
        Arrays.fill(this.keyA, (byte)0);
        Arrays.fill(this.keyB, (byte)0);
        System.arraycopy(keyA, 0, this.keyA, 0, keyA.length);
        System.arraycopy(keyB, 0, this.keyB, 0, keyB.length);
    }
}
