/*
 * Holds a colour as at most two bytes, built either from an int in 0 to 65535 or from raw bytes,
 * and prints them as hex.
 */
package lcd;

import util.ByteUtils;
import util.HexUtil2;

public class Color2 {
    public byte[] bytes;

    public Color2(int value) {
        if (value < 0 || value > 65535) {
            throw new IllegalArgumentException("not supported color value input!" + value);
        }
        bytes = ByteUtils.intToBytes(value, 2, true);
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        return "color(" + HexUtil2.toHexString(bytes) + ")";
    }

    public Color2(byte[] bytes) {
        // Arrays of zero or one byte are accepted and kept as given, without padding.
        if (bytes.length > 2) {
            throw new IllegalArgumentException("not supported color value input!" + HexUtil2.toHexString(bytes));
        }
        this.bytes = bytes;
    }

}
