/*
 * Wraps a raw byte array as an ApduCommand. Every path that stores bytes (decode, loadBytes, wrap,
 * fillRange, setBytes) ends in setRange, which replaces data with a copy of the requested slice.
 */
package app.wire;

import java.io.IOException;

import apdu.ApduCommand;

public class RawMessage extends ApduCommand {
    public byte[] data = new byte[0];

    @Override
    public void decode(byte[] bytes, int position) throws IOException {
        // The position argument is ignored, and the whole array is stored.
        if (bytes == null) {
            throw new IOException("数据格式不正确");
        }
        setBytes(bytes);
    }

    @Override
    public byte[] toBytes() {
        return getBytes();
    }

    @Override
    public ApduCommand fillRange(int offset, int length, byte[] bytes) {
        return setRange(offset, length, bytes);
    }

    @Override
    public void loadBytes(byte[] bytes) throws IOException {
        decode(bytes, 0);
    }

    @Override
    public byte[] getBytes() {
        return data;
    }

    @Override
    public ApduCommand wrap(byte[] bytes) {
        return setBytes(bytes);
    }

    public RawMessage setRange(int offset, int length, byte... bytes) {
        // A negative length leaves the current data unchanged; otherwise setRange(2, 3, b) stores
        // a new array holding b[2], b[3] and b[4].
        if (length < 0) {
            return this;
        }
        data = new byte[length];
        System.arraycopy(bytes, offset, data, 0, length);
        return this;
    }

    public RawMessage setBytes(byte... bytes) {
        return setRange(0, bytes.length, bytes);
    }
}
