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
    public byte[] encode(Object obj) {
        return new byte[]{((Number) obj).byteValue()};
    }
}
