package codec;

/**
 * Raw bytes, copied as they stand.
 */
public class ByteArrayType implements Codec {
    @Override
    public Object decode(byte[] data, int offset, int len) {
        byte[] out = new byte[len];
        System.arraycopy(data, offset, out, 0, len);
        return out;
    }

    @Override
    public byte[] encode(Object value) {
        return value == null ? new byte[0] : (byte[]) value;
    }
}
