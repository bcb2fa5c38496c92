package util;

/**
 * Hex text of bytes for messages and logs.
 */
public class HexUtil2 {
    public static String toHex(byte[] data) {
        return ByteUtils.bytesToHex(data);
    }

    public static String toHexString(byte[] data) {
        return ByteUtils.bytesToHex(data);
    }

    public static String encode(byte[] data) {
        return ByteUtils.bytesToHex(data);
    }
}
