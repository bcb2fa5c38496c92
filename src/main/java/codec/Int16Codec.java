package codec;

/**
 * A big-endian number of two bytes.
 */
public class Int16Codec implements Codec {
    @Override
    public Object decode(byte[] data, int offset, int len) {
        return (int) Int64Codec.toLong(data, offset, len);
    }

    @Override
    public byte[] encode(Object value) {
        return Int64Codec.toBytes(((Number) value).longValue(), 2);
    }
}
