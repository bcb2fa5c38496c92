package util;

/**
 * Reads unsigned integers of 1 to 4 bytes from a byte array, in either byte order.
 */
public class ByteArrayUtil {
    /**
     * @param bigEndian true when the first byte is the most significant
     */
    public static int readInt(boolean bigEndian, int offset, int length, byte[] bytes) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            int b = bytes[bigEndian ? offset + i : offset + length - 1 - i] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    public static int bytesToInt(boolean bigEndian, int offset, int length, byte[] bytes) {
        return readInt(bigEndian, offset, length, bytes);
    }
}
