package codec;

/**
 * One byte: 1 is true, 0 is false.
 */
public class BooleanCodec implements Codec {
    @Override
    public Object decode(byte[] data, int offset, int len) {
        return data[offset] != 0;
    }

    @Override
    public byte[] encode(Object value) {
        return new byte[]{(byte) (Boolean.TRUE.equals(value) ? 1 : 0)};
    }
}
