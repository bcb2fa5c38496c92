/*
 * Converts two versioned 512-byte parameter areas and a 128-byte signature field to and from a
 * 1160-byte little-endian record.
 */
package app.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ParamBlock {

    public int versionA;

    public byte[] paramsA = new byte[512];

    public int versionB;

    public byte[] paramsB = new byte[512];

    public byte[] signature = new byte[128];

    public void fromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Each version int sits directly before its own 512-byte area, so versionA is at byte 0
        // and versionB at byte 516.
        this.versionA = buffer.getInt();
        buffer.get(this.paramsA);
        this.versionB = buffer.getInt();
        buffer.get(this.paramsB);
        buffer.get(this.signature);
    }

    public byte[] toBytes() {
        // The record is 1160 bytes, so a 1024-byte buffer would overflow; 2048 leaves room and
        // flip trims the result to 1160.
        ByteBuffer buffer = ByteBuffer.allocate(2048);
        ((Buffer) buffer).clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(this.versionA);
        buffer.put(this.paramsA);
        buffer.putInt(this.versionB);
        buffer.put(this.paramsB);
        buffer.put(this.signature);
        ((Buffer) buffer).flip();
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        return result;
    }
}
