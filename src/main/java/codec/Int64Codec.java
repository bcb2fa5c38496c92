package codec;

/**
 * A big-endian number of eight bytes; also the shared number helpers of the other codecs.
 */
public class Int64Codec implements Codec {
    @Override
    public Object decode(byte[] data, int offset, int len) {
        return toLong(data, offset, len);
    }

    @Override
    public byte[] encode(Object value) {
        return toBytes(((Number) value).longValue(), 8);
    }

    static long toLong(byte[] data, int offset, int len) {
        long v = 0;
        for (int i = 0; i < len; i++) {
            v = (v << 8) | (data[offset + i] & 0xFF);
        }
        return v;
    }

    static byte[] toBytes(long v, int size) {
        byte[] out = new byte[size];
        for (int i = size - 1; i >= 0; i--, v >>>= 8) {
            out[i] = (byte) v;
        }
        return out;
    }
}
