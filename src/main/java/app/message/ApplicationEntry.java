/*
 * Reads and writes a 24-byte little-endian entry: a kind byte, two flag bytes, a 17-byte label
 * field and a 4-byte amount.
 */
package app.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ApplicationEntry {

    public byte kind;

    public byte flagsA;

    public byte flagsB;

    public int kindValue;

    public String label;

    public byte[] labelBytes = new byte[17];

    public int amount;

    public void fromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.kind = buffer.get();
        this.flagsA = buffer.get();
        this.flagsB = buffer.get();
        // Unsigned copy of kind, e.g. a stored 0x80 byte reads as -128 and becomes 128.
        this.kindValue = this.toUnsigned(this.kind);
        buffer.get(this.labelBytes);
        // Decoded with the platform default charset; trim also strips NUL padding because it
        // removes every char up to U+0020. Only labelBytes, not label, is written back by toBytes.
        this.label = (new String(this.labelBytes)).trim();
        this.amount = buffer.getInt();
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(2048);
        ((Buffer) buffer).clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(this.kind);
        buffer.put(this.flagsA);
        buffer.put(this.flagsB);
        buffer.put(this.labelBytes);
        buffer.putInt(this.amount);
        ((Buffer) buffer).flip();
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        return result;
    }

    public final int toUnsigned(byte value) {
        return value < 0?value + 256:value;
    }
}
