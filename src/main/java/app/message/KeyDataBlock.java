/*
 * Little-endian key record of 520 bytes: a 4-byte id, a 16-bit version, a 512-byte key area and a
 * 16-bit checksum, in that order on the wire.
 */
package app.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class KeyDataBlock {

    public byte[] keyId = new byte[4];

    public byte[] keyData = new byte[512];

    public short keyVersion;

    public short checksum;

    public void fromBytes(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.get(this.keyId);
        this.keyVersion = buffer.getShort();
        buffer.get(this.keyData);
        // checksum is taken as stored; nothing here computes or verifies it.
        this.checksum = buffer.getShort();
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        ((Buffer) buffer).clear();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The public fields can be replaced with arrays of any length, so short ones are padded
        // with zeros and long ones truncated to keep the record at 520 bytes; e.g. a 2-byte id
        // becomes id0 id1 00 00.
        if(this.keyId.length == 4) {
            buffer.put(this.keyId);
        } else {
            byte[] padded = new byte[4];
            System.arraycopy(this.keyId, 0, padded, 0, this.keyId.length <= 4? this.keyId.length: 4);
            buffer.put(padded);
        }

        buffer.putShort(this.keyVersion);
        if(this.keyData.length == 512) {
            buffer.put(this.keyData);
        } else {
            byte[] padded = new byte[512];
            System.arraycopy(this.keyData, 0, padded, 0, this.keyData.length <= 512? this.keyData.length: 512);
            buffer.put(padded);
        }

        buffer.putShort(this.checksum);
        ((Buffer) buffer).flip();
        byte[] result = new byte[buffer.limit()];
        buffer.get(result);
        return result;
    }

    public KeyDataBlock() {
    }

    /**
     * An id longer than 4 or data longer than 512 bytes makes arraycopy throw; shorter arrays
     * leave trailing zeros.
     */
    public KeyDataBlock(byte[] id, byte[] data, short version, short checksum) {
        this.keyId = new byte[4];
        this.keyData = new byte[512];
        System.arraycopy(id, 0, this.keyId, 0, id.length);
        System.arraycopy(data, 0, this.keyData, 0, data.length);
        this.keyVersion = version;
        this.checksum = checksum;
    }
}
