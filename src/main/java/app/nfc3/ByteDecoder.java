package app.nfc3;

import util.ByteArrayUtil;

public class ByteDecoder {
    public static String decodeBytes(byte[] bytes) {
        String data = "";
        // Steps two bytes per character (an odd last byte has no pair and is left out); trim then
        // drops surrounding spaces and control characters.
        for (int i = 0; i + 1 < bytes.length; i += 2) {
            data = data + ((char) ByteArrayUtil.readInt(false, i, 2, bytes));
        }
        return data.trim();
    }
}
