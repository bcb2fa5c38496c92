/*
 * Little-endian configuration record of 124 bytes: a 5-byte header, 12 reserved bytes, a run of
 * single-byte settings broken by two 16-bit fields and one padding byte, and a 76-byte payload.
 * fromBytes and toBytes walk the same field order, so a decoded record re-encodes to the same
 * bytes except the padding byte, which toBytes writes as zero.
 */
package app.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ConfigRecord {

    public byte[] header = new byte[5];

    public byte[] reserved = new byte[12];

    public byte mode;

    public byte type;

    public byte version;

    public byte status;

    public byte level;

    public byte region;

    public byte count;

    public int code;

    public byte index;

    public int offset;

    public byte width;

    public byte height;

    public byte depth;

    public byte channel;

    public byte priority;

    public byte retries;

    public byte timeout;

    public byte delay;

    public byte limit;

    public byte mask;

    public byte group;

    public byte slotNumber;

    public byte bank;

    public byte unit;

    public byte extraA;

    public byte extraB;

    public byte extraC;

    public byte extraD;

    public byte[] payload = new byte[76];

    public void fromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.get(this.header);
        buffer.get(this.reserved);
        this.mode = buffer.get();
        this.type = buffer.get();
        this.version = buffer.get();
        this.status = buffer.get();
        this.level = buffer.get();
        this.region = buffer.get();
        this.count = buffer.get();
        // getShort sign-extends into the int, so a stored 0xFFFF reads as -1, not 65535; offset
        // behaves the same.
        this.code = buffer.getShort();
        this.index = buffer.get();
        // skip the padding byte
        buffer.get();
        this.offset = buffer.getShort();
        this.width = buffer.get();
        this.height = buffer.get();
        this.depth = buffer.get();
        this.channel = buffer.get();
        this.priority = buffer.get();
        this.retries = buffer.get();
        this.timeout = buffer.get();
        this.delay = buffer.get();
        this.limit = buffer.get();
        this.mask = buffer.get();
        this.group = buffer.get();
        this.slotNumber = buffer.get();
        this.bank = buffer.get();
        this.unit = buffer.get();
        this.extraA = buffer.get();
        this.extraB = buffer.get();
        this.extraC = buffer.get();
        this.extraD = buffer.get();
        // Needs 124 input bytes in total; shorter input throws BufferUnderflowException partway,
        // leaving earlier fields already overwritten.
        buffer.get(this.payload);
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        ((Buffer) buffer).clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(this.header);
        buffer.put(this.reserved);
        buffer.put(this.mode);
        buffer.put(this.type);
        buffer.put(this.version);
        buffer.put(this.status);
        buffer.put(this.level);
        buffer.put(this.region);
        buffer.put(this.count);
        // Narrowing keeps only the low 16 bits: code 70000 is written as 4464, and -1 as 0xFFFF,
        // which reads back as -1.
        buffer.putShort((short)this.code);
        buffer.put(this.index);
        // Padding byte between index and offset, matching the byte skipped in fromBytes; without
        // it offset and every later field would shift by one.
        buffer.put((byte)0);
        buffer.putShort((short)this.offset);
        buffer.put(this.width);
        buffer.put(this.height);
        buffer.put(this.depth);
        buffer.put(this.channel);
        buffer.put(this.priority);
        buffer.put(this.retries);
        buffer.put(this.timeout);
        buffer.put(this.delay);
        buffer.put(this.limit);
        buffer.put(this.mask);
        buffer.put(this.group);
        buffer.put(this.slotNumber);
        buffer.put(this.bank);
        buffer.put(this.unit);
        buffer.put(this.extraA);
        buffer.put(this.extraB);
        buffer.put(this.extraC);
        buffer.put(this.extraD);
        buffer.put(this.payload);
        ((Buffer) buffer).flip();
        // Result length is the 124 bytes written, not the 1024-byte capacity, because flip set the
        // limit.
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        return result;
    }
}
