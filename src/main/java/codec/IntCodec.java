package codec;

/**
 * An unsigned big-endian number of up to four bytes.
 */
public class IntCodec implements Codec {
    @Override
    public Object decode(byte[] data, int offset, int len) {
        return (int) Int64Codec.toLong(data, offset, len);
    }

    @Override
    public byte[] encode(Object value) {
        return Int64Codec.toBytes(((Number) value).longValue(), 4);
    }
}
