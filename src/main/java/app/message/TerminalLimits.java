/*
 * Holds five int limits and converts them to and from a 20-byte little-endian record, in the order
 * min amount, max amount, floor limit, threshold, offline limit.
 */
package app.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TerminalLimits {

    public int minAmount;

    public int maxAmount;

    public int floorLimit;

    public int threshold;

    public int offlineLimit;

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        // Setting the order before clear still works because clear resets position and limit but
        // not byte order.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).clear();
        buffer.putInt(this.minAmount);
        buffer.putInt(this.maxAmount);
        buffer.putInt(this.floorLimit);
        buffer.putInt(this.threshold);
        buffer.putInt(this.offlineLimit);
        ((Buffer) buffer).flip();
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        return result;
    }

    /**
     * Reads the five ints in the order toBytes writes them; input shorter than 20 bytes throws
     * BufferUnderflowException after earlier fields are already set.
     */
    public void fromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.minAmount = buffer.getInt();
        this.maxAmount = buffer.getInt();
        this.floorLimit = buffer.getInt();
        this.threshold = buffer.getInt();
        this.offlineLimit = buffer.getInt();
    }

    /**
     * Returns the values in wire order, so index 2 is floorLimit.
     */
    public int[] toIntArray() {
        return new int[]{this.minAmount, this.maxAmount, this.floorLimit, this.threshold, this.offlineLimit};
    }

    public TerminalLimits() {
    }

    public TerminalLimits(int minAmount, int maxAmount, int floorLimit, int threshold, int offlineLimit) {
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.floorLimit = floorLimit;
        this.threshold = threshold;
        this.offlineLimit = offlineLimit;
    }
}
