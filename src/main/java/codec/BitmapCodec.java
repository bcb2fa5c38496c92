package codec;

import android.graphics.Bitmap;

/**
 * A monochrome bitmap, row by row, eight pixels a byte with the leftmost pixel in the high bit;
 * a pixel is set where it is darker than mid-grey.
 */
public class BitmapCodec implements Codec {
    @Override
    public Object decode(byte[] data, int offset, int len) {
        throw new UnsupportedOperationException("bitmaps are only sent");
    }

    @Override
    public byte[] encode(Object value) {
        Bitmap bitmap = (Bitmap) value;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int stride = (w + 7) / 8;
        byte[] out = new byte[stride * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                int grey = (((c >> 16) & 0xFF) * 30 + ((c >> 8) & 0xFF) * 59 + (c & 0xFF) * 11) / 100;
                if ((c >>> 24) > 0x7F && grey < 0x80) {
                    out[y * stride + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }
}
