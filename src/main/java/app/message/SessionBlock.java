/*
 * Converts a 60-byte little-endian session record to and from fields: five single bytes, a 3-byte
 * serial, a flag byte, a 24-byte payload, a check byte, an 8-byte key, a 10-byte track area and an
 * 8-byte mac field.
 */
package app.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SessionBlock {

    public byte msgType;

    public byte status;

    public byte cardType;

    public byte slot;

    public byte mode;

    public byte[] serial = new byte[3];

    public byte flag;

    public byte[] payload = new byte[24];

    public byte check;

    public byte[] key = new byte[8];

    public byte[] track = new byte[10];

    public byte[] mac = new byte[8];

    /**
     * Every field is a byte or byte array, so byte order has no effect here; field order alone
     * fixes each offset, e.g. payload starts at byte 9 and mac at byte 52.
     */
    public void fromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.msgType = buffer.get();
        this.status = buffer.get();
        this.cardType = buffer.get();
        this.slot = buffer.get();
        this.mode = buffer.get();
        buffer.get(this.serial);
        this.flag = buffer.get();
        buffer.get(this.payload);
        this.check = buffer.get();
        buffer.get(this.key);
        buffer.get(this.track);
        buffer.get(this.mac);
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        ((Buffer) buffer).clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(this.msgType);
        buffer.put(this.status);
        buffer.put(this.cardType);
        buffer.put(this.slot);
        buffer.put(this.mode);
        buffer.put(this.serial);
        buffer.put(this.flag);
        buffer.put(this.payload);
        buffer.put(this.check);
        buffer.put(this.key);
        buffer.put(this.track);
        buffer.put(this.mac);
        ((Buffer) buffer).flip();
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        return result;
    }
}
