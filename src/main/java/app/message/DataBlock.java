/*
 * Encodes a 16-bit length, a 512-byte data area and two flag bytes as one 516-byte little-endian
 * record, and decodes it back.
 */
package app.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DataBlock {

    public short length;

    public byte[] data = new byte[512];

    public byte flagA;

    public byte flagB;

    public void fromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // length is read as stored and not checked against the data array, which takes all 512
        // bytes or the read throws.
        this.length = buffer.getShort();
        buffer.get(this.data);
        this.flagA = buffer.get();
        this.flagB = buffer.get();
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).clear();
        buffer.putShort(this.length);
        buffer.put(this.data);
        buffer.put(this.flagA);
        buffer.put(this.flagB);
        ((Buffer) buffer).flip();
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        return result;
    }
}
