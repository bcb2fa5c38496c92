package codec;

import java.nio.charset.Charset;

/**
 * Text as the terminal shows it (GBK); trailing zero bytes of a fixed field are dropped.
 */
public class DisplayStringCodec implements Codec {
    public static final Charset GBK = Charset.forName("GBK");

    @Override
    public Object decode(byte[] data, int offset, int len) {
        while (len > 0 && data[offset + len - 1] == 0) {
            len--;
        }
        return new String(data, offset, len, GBK);
    }

    @Override
    public byte[] encode(Object value) {
        return value == null ? new byte[0] : value.toString().getBytes(GBK);
    }
}
