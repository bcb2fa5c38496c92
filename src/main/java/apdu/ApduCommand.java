package apdu;

import java.io.IOException;

import util.ByteArrayUtil;

/**
 * One frame of the reader protocol, used both with the reader and with the decoding server:
 * head (2 bytes), length (2 bytes, little-endian, counting command, parameter and data), command,
 * parameter (the status in replies), data, tail. The tail is the XOR of command, parameter and
 * data unless a caller sets it.
 */
public class ApduCommand {
    public static final byte[] DEFAULT_HEAD = {(byte) 0x55, (byte) 0xAA};

    public byte[] head = DEFAULT_HEAD;
    public byte command;
    public byte param;
    public byte[] payload = new byte[0];
    public Byte tail;

    public ApduCommand setCommand(byte command) {
        this.command = command;
        return this;
    }

    public ApduCommand withCommand(byte command) {
        return setCommand(command);
    }

    public ApduCommand setParam(byte param) {
        this.param = param;
        return this;
    }

    public ApduCommand setIns(byte command) {
        return setCommand(command);
    }

    public ApduCommand setP1(byte param) {
        return setParam(param);
    }

    public ApduCommand withParameter(byte param) {
        return setParam(param);
    }

    public ApduCommand withChecksum(byte tail) {
        return setTail(tail);
    }

    public ApduCommand setParam1(byte param) {
        return setParam(param);
    }

    public ApduCommand setParam2(byte tail) {
        return setTail(tail);
    }

    public ApduCommand setParameter(byte param) {
        return setParam(param);
    }

    public ApduCommand withParam(byte param) {
        return setParam(param);
    }

    public ApduCommand setFlag(byte flag) {
        return setParam(flag);
    }

    public ApduCommand setHead(byte[] head) {
        this.head = head;
        return this;
    }

    public ApduCommand setHeader(byte[] head) {
        return setHead(head);
    }

    public ApduCommand setTail(byte tail) {
        this.tail = tail;
        return this;
    }

    public ApduCommand setByteData(byte tail) {
        return setTail(tail);
    }

    public ApduCommand setData(byte[] data) {
        this.payload = data == null ? new byte[0] : data;
        return this;
    }

    public ApduCommand putByte(byte b) {
        byte[] data = new byte[payload.length + 1];
        System.arraycopy(payload, 0, data, 0, payload.length);
        data[payload.length] = b;
        payload = data;
        return this;
    }

    public byte getCommand() {
        return command;
    }

    public byte getStatus() {
        return param;
    }

    public byte[] getData() {
        return payload;
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] getBytes() {
        return payload;
    }

    /** The length field: command, parameter and data. */
    public int getLength() {
        return payload.length + 2;
    }

    public byte computeTail() {
        byte x = (byte) (command ^ param);
        for (byte b : payload) {
            x ^= b;
        }
        return x;
    }

    public byte[] toBytes() {
        int length = payload.length + 2;
        byte[] out = new byte[length + 5];
        out[0] = head[0];
        out[1] = head[1];
        out[2] = (byte) length;
        out[3] = (byte) (length >> 8);
        out[4] = command;
        out[5] = param;
        System.arraycopy(payload, 0, out, 6, payload.length);
        out[out.length - 1] = tail != null ? tail : computeTail();
        return out;
    }

    /** Fills this frame from its wire form at position. */
    public void decode(byte[] bytes, int position) throws IOException {
        if (bytes == null || bytes.length - position < 7) {
            throw new IOException("frame too short");
        }
        int length = ByteArrayUtil.readInt(false, position + 2, 2, bytes);
        if (length < 2 || position + length + 5 > bytes.length) {
            throw new IOException("bad frame length: " + length);
        }
        head = new byte[]{bytes[position], bytes[position + 1]};
        command = bytes[position + 4];
        param = bytes[position + 5];
        payload = new byte[length - 2];
        System.arraycopy(bytes, position + 6, payload, 0, payload.length);
        tail = bytes[position + length + 4];
    }

    public void parse(byte[] bytes) throws IOException {
        decode(bytes, 0);
    }

    /** Takes the reply frame the native reader library returned. */
    public ApduCommand setResponse(byte[] bytes) throws IOException {
        decode(bytes, 0);
        return this;
    }

    public void loadBytes(byte[] bytes) throws IOException {
        decode(bytes, 0);
    }

    public ApduCommand fillRange(int offset, int length, byte[] bytes) {
        byte[] data = new byte[length];
        System.arraycopy(bytes, offset, data, 0, length);
        return setData(data);
    }

    public ApduCommand wrap(byte[] bytes) {
        return setData(bytes);
    }
}
