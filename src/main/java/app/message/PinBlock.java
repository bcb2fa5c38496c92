/*
 * Converts a 32-byte little-endian record to and from fields: four single bytes, a 4-byte key
 * index and a 24-byte data area.
 */
package app.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PinBlock {

    public byte format;

    public byte length;

    public byte kind;

    public byte flags;

    public int keyIndex;

    public byte[] pinData = new byte[24];

    public void fromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.format = buffer.get();
        // length is read as a plain signed byte and does not limit pinData, which always takes all
        // 24 bytes.
        this.length = buffer.get();
        this.kind = buffer.get();
        this.flags = buffer.get();
        this.keyIndex = buffer.getInt();
        buffer.get(this.pinData);
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        ((Buffer) buffer).clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(this.format);
        buffer.put(this.length);
        buffer.put(this.kind);
        buffer.put(this.flags);
        // keyIndex is written low byte first, e.g. 1 becomes 01 00 00 00.
        buffer.putInt(this.keyIndex);
        buffer.put(this.pinData);
        ((Buffer) buffer).flip();
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        return result;
    }
}
