/*
 * Converts a key table record to and from 273 little-endian bytes: a 4-byte count, a 256-byte
 * table, a 4-byte check value, an index byte and an 8-byte expiry field.
 */
package app.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class KeyStore2 {

    public int keyCount;

    public byte[] keyTable = new byte[256];

    public byte[] keyCheck = new byte[4];

    public byte keyIndex;

    public byte[] keyExpiry = new byte[8];

    public void fromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // keyCount is read as stored and not compared with the table contents; input shorter than
        // 273 bytes throws BufferUnderflowException.
        this.keyCount = buffer.getInt();
        buffer.get(this.keyTable);
        buffer.get(this.keyCheck);
        this.keyIndex = buffer.get();
        buffer.get(this.keyExpiry);
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        ((Buffer) buffer).clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(this.keyCount);
        buffer.put(this.keyTable);
        buffer.put(this.keyCheck);
        buffer.put(this.keyIndex);
        buffer.put(this.keyExpiry);
        ((Buffer) buffer).flip();
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        return result;
    }
}
