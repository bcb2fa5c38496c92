/*
 * Converts a result code and a 128-byte data field to and from a 132-byte little-endian record.
 */
package app.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ResultBlock {

    public int resultCode;

    public byte[] resultData = new byte[128];

    public void fromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The code is read low byte first, so bytes 01 00 00 00 give 1; fewer than 132 input bytes
        // throw BufferUnderflowException.
        this.resultCode = buffer.getInt();
        buffer.get(this.resultData);
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        ((Buffer) buffer).clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(this.resultCode);
        buffer.put(this.resultData);
        ((Buffer) buffer).flip();
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        return result;
    }
}
