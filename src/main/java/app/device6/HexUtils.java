package app.device6;

/**
 * Hex text of bytes, each byte as two upper-case digits followed by a space, and back.
 */
public class HexUtils {
    public static String toHex(byte[] data, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len && i < data.length; i++) {
            sb.append(String.format("%02X ", data[i]));
        }
        return sb.toString();
    }

    /** Spaces are skipped; an odd digit count reads as if a 0 led it. */
    public static byte[] fromHex(String hex) {
        String digits = hex.replace(" ", "");
        if (digits.length() % 2 != 0) {
            digits = "0" + digits;
        }
        byte[] out = new byte[digits.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
