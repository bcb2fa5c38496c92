package tlv;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Byte helpers of the POS service clients, and the tags under which each client manager
 * announced itself when it was built.
 */
public class ByteCodec {
    public static final Set<String> TAGS = new LinkedHashSet<>();

    public static synchronized void register(String tag) {
        TAGS.add(tag);
    }

    public static void registerTag(String tag) {
        register(tag);
    }

    public static void setTag(String tag) {
        register(tag);
    }

    /** Upper-case hex of the bytes, "null" for null. */
    public static String bytesToString(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Big-endian four bytes. */
    public static byte[] intToBytes(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** Big-endian two bytes. */
    public static byte[] shortToBytes(short value) {
        return new byte[] {(byte) (value >>> 8), (byte) value};
    }

    /** Big-endian value of length bytes from offset. */
    public static int bytesToInt(byte[] data, int offset, int length) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }
}
