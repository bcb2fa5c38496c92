package util;

import com.newland.mtypex.tlv.TlvList;

import java.nio.charset.Charset;

/**
 * Byte helpers of the terminal SDK: hex, numbers, padding and TLV tags.
 */
public class ByteUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = HEX[(data[i] >> 4) & 0xF];
            out[2 * i + 1] = HEX[data[i] & 0xF];
        }
        return new String(out);
    }

    /**
     * The given count of hex digits from data[offset]: from the first nibble, or, right-aligned,
     * leaving out the first nibble of an odd count.
     */
    public static String bytesToHex(byte[] data, int offset, int digits, boolean rightAligned) {
        int skip = rightAligned ? digits % 2 : 0;
        return bytesToHex(java.util.Arrays.copyOfRange(data, offset, offset + (digits + 1) / 2)).substring(skip, skip + digits);
    }

    /** The SHA-1 hash of an account number's digits, as the PIN pad takes a hashed account. */
    public static byte[] hashAccount(String account) {
        try {
            return java.security.MessageDigest.getInstance("SHA-1").digest(account.getBytes("US-ASCII"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tag's bytes, one to three as its value needs. */
    public static byte[] toTagBytes(Integer tag, boolean bigEndian) {
        return intToBytes(tag, tag > 0xFFFF ? 3 : tag > 0xFF ? 2 : 1, bigEndian);
    }

    /** A codec for the tagged EMV data objects. */
    public static codec.DataCodec createCodec() {
        return new codec.DataCodec();
    }

    public static String toHexString(byte[] data) {
        return bytesToHex(data);
    }

    /**
     * An odd count of digits is read as if a 0 led it.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /**
     * With padRight an odd count of digits gets a trailing 0 instead of a leading one.
     */
    public static byte[] hexToBytes(String hex, boolean padRight) {
        if (padRight && hex.length() % 2 != 0) {
            hex = hex + "0";
        }
        return hexToBytes(hex);
    }

    public static byte[] intToBytes(int value, int size, boolean bigEndian) {
        byte[] out = new byte[size];
        for (int i = 0; i < size; i++) {
            byte b = (byte) (value >>> (8 * i));
            out[bigEndian ? size - 1 - i : i] = b;
        }
        return out;
    }

    public static String leftPad(String s, int size, char pad) {
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < size; i++) {
            sb.append(pad);
        }
        return sb.append(s).toString();
    }

    public static String padLeft(String s, int size, char pad) {
        return leftPad(s, size, pad);
    }

    public static String padTo(String s, int size, char pad) {
        return leftPad(s, size, pad);
    }

    public static byte[] stringToBytes(String s) {
        return s == null ? null : s.getBytes(Charset.forName("GBK"));
    }

    public static TlvList newTlvList() {
        return new TlvList();
    }

    /**
     * Tags are kept as the int of their bytes (0x9F02); anything above three bytes is cut off.
     */
    public static int toTag(int tag) {
        return tag & 0xFFFFFF;
    }

    public static int normalizeTag(int tag) {
        return toTag(tag);
    }
    /** data cut or padded on the right with pad to size bytes. */
    public static byte[] padToLength(byte[] data, int size, byte pad) {
        byte[] out = java.util.Arrays.copyOf(data, size);
        java.util.Arrays.fill(out, Math.min(data.length, size), size, pad);
        return out;
    }

    /** The number the given count of BCD digits from data[offset] spell. */
    public static long bcdToLong(byte[] data, int offset, int digits, boolean rightAligned) {
        return Long.parseLong(bytesToHex(data, offset, digits, rightAligned));
    }

    public static String trimLeading(String s, char c) {
        int i = 0;
        while (i < s.length() && s.charAt(i) == c) i++;
        return s.substring(i);
    }

    public static String trimTrailing(String s, char c) {
        int i = s.length();
        while (i > 0 && s.charAt(i - 1) == c) i--;
        return s.substring(0, i);
    }
}
