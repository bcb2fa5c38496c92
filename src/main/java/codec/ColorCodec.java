package codec;

import lcd.Color2;

/**
 * A colour as its two bytes.
 */
public class ColorCodec implements Codec {
    @Override
    public Object decode(byte[] data, int offset, int len) {
        byte[] b = new byte[len];
        System.arraycopy(data, offset, b, 0, len);
        return new Color2(b);
    }

    @Override
    public byte[] encode(Object value) {
        return ((Color2) value).getBytes();
    }
}
