package convert;

/**
 * Writes small integers as bytes.
 */
public class ByteArrayUtil {
    /** Two bytes of value, most significant first when bigEndian. */
    public static byte[] int2TwoBytes(int value, boolean bigEndian) {
        byte high = (byte) (value >> 8);
        byte low = (byte) value;
        return bigEndian ? new byte[]{high, low} : new byte[]{low, high};
    }

    public static byte[] int2OneByte(int value) {
        return new byte[]{(byte) value};
    }
}
