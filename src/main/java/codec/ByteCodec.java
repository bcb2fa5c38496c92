package codec;

/**
 * A single byte.
 */
public class ByteCodec implements Codec {
    @Override
    public Object decode(byte[] data, int offset, int len) {
        return data[offset + len - 1];
    }

    @Override
    public byte[] encode(Object value) {
        return new byte[]{((Number) value).byteValue()};
    }
}
