package util.hex;

public class HexEncoder {
    public static final byte[] lowNibbleChars;
    public static final byte[] highNibbleChars;

    static {
        byte[] hex = new byte[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};

        lowNibbleChars = new byte[256];
        highNibbleChars = new byte[256];

        // Each table maps an unsigned byte to the character for its upper or lower nibble, so
        // lookups must index with b & 0xff.
        for (int i = 0; i < 256; i++) {
            highNibbleChars[i] = hex[(i >>> 4)];
            lowNibbleChars[i] = hex[(i & 15)];
        }
    }

    public static String encode(byte[] ba) {
        // Null or empty gives "", whereas encodeRange returns "empty" for the same input.
        if ((ba == null) || (ba.length == 0)) {
            return "";
        }

        return encodeRange(ba, 0, ba.length);
    }

    public static String encodeRange(byte[] ba, int offset, int len) {
        if ((ba == null) || (ba.length == 0)) {
            return "empty";
        }
        // An offset past the end yields a message string instead of throwing. A negative offset
        // still throws.
        if (offset >= ba.length) {
            return "out of length,totallen:" + ba.length + ",offset:" + offset;
        }
        StringBuffer sb = new StringBuffer();
        // The byte at offset is always written, even when len is 0 or less. Output stops at the
        // array end. n bytes give 3n-1 characters.
        int val = ba[offset] & 0xff;
        sb.append((char) highNibbleChars[val]);
        sb.append((char) lowNibbleChars[val]);

        for (int i = offset + 1; (i < ba.length) && (i - offset < len); i++) {
            sb.append(' ');
            val = ba[i] & 0xff;
            sb.append((char) highNibbleChars[val]);
            sb.append((char) lowNibbleChars[val]);
        }

        return sb.toString();
    }
}
