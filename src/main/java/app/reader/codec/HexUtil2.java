/*
 * Converts between bytes and uppercase hexadecimal text: formatHex renders a slice of a byte array
 * as two-digit hex, with a space between groups of rowsep bytes, and parseHex turns each pair of
 * hex characters back into one byte through hexDigitValue.
 */
package app.reader.codec;

public class HexUtil2 {
    public static byte hexDigitValue(char c) {
        String hstr = "0123456789ABCDEF";
        // Characters outside 0-9 and A-F, lowercase letters included, give -1, which is why
        // parseHex uppercases its input first.
        return (byte) hstr.indexOf(c);
    }

    /**
     * 普通格式化16进制数据展示形式
     */
    public static String formatHex(byte[] data, int rowsep, int offset, int length) {
        StringBuilder builder = new StringBuilder("");
        if (data == null || data.length <= 0) {
            return null;
        }
        int iTmp = 0;
        // A negative rowsep falls back to groups of 4, while zero turns grouping off.
        if (rowsep < 0) {
            rowsep = 4;
        }
        for (int i = offset; i < offset + length && i < data.length; i++) {
            // The space goes before every rowsep-th byte after the first; with offset 2 and rowsep
            // 4, i = 6 gives 4 % 4 == 0, so a space comes before the fifth byte.
            if (rowsep > 0 && (iTmp = i - offset) % rowsep == 0 && i > offset) {
                builder.append(" ");
            }
            String hexString = Integer.toHexString(data[i] & 0xFF);
            if (hexString.length() < 2) {
                builder.append('0');
            }
            builder.append(hexString.toUpperCase());
        }
        return builder.toString();
    }    

    /*
     * 将16进制字符串转换为byte[]
     */
    public static byte[] parseHex(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // An odd trailing character is dropped, so "ABC" yields the single byte 0xAB.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (hexDigitValue(hexChars[pos]) << 4 | hexDigitValue(hexChars[pos + 1]));
        }

        return d;
    }
}
