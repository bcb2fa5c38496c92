package app.image;

public class HexUtils {

	/**
	 * copyOfLength　
	 *
	 * @param original
	 * @param len
	 * @return
	 */
	public static byte[] copyOfLength(byte[] original, int len) {// 初始化新的数组
		// len longer than original throws, and a shorter len truncates. There is no padding.
		byte[] destination = new byte[len];
		// 返回值传递
		System.arraycopy(original, 0, destination, 0, len);

		return destination;
	}

	/**
	 * copyString.
	 *
	 * @param s
	 * @return
	 */
	public static String copyString(String s) {// 初始化新的StringBuffer
		StringBuffer tmp = new StringBuffer();
		// 对字符串类型进行重新赋值
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			tmp.append(c[i]);
		}

		return tmp.toString();
	}

	/**
	 * bytesToHex.
	 *
	 * @param bytes
	 * @return
	 */
	public static String bytesToHex(byte[] bytes) {// 初始化StringBuilder
		StringBuilder result = new StringBuilder();
		// 返回的结果相加
		for (int i = 0; i < bytes.length; i++) {
			// Adding 0x100 forces three hex digits, and substring(1) keeps two zero-padded ones.
			// Example: 0x0A gives "10a", then "0A".
			result.append(Integer.toString((bytes[i] & 0xFF) + 0x100, 16).substring(1));
		}

		return result.toString().toUpperCase();
	}

	/**
	 * bytesToHexRange.
	 *
	 * @param src
	 * @param startIndex
	 * @param len
	 * @return
	 */
	public static String bytesToHexRange(byte[] src, int startIndex, int len) {
		// A null array returns the text "null" instead of throwing. The range must lie inside src.
		if (src == null)
			return "null";

		StringBuilder sb = new StringBuilder();

		for (int i = startIndex; i < (startIndex+len); i++) {
			int v = src[i];
			// Maps a signed byte to 0 to 255. Example: -1 gives "FF".
			if (v < 0)
				v += 256;
			if (v < 16)
				sb.append("0");
			sb.append(Integer.toString(v, 16));
		}
		return sb.toString().toUpperCase();
	}

	/**
	 * bytesToString.
	 *
	 * @param bytes
	 * @return
	 */
	public static String bytesToString(byte[] bytes) {
		// Uses the platform default charset.
		return new String(bytes);
	}

	/**
	 * bytesToStringRange.
	 *
	 * @param bytes
	 * @param startIndex
	 * @param len
	 * @return
	 */
	public static String bytesToStringRange(byte[] bytes, int startIndex, int len) {
	    byte[] newBytes = new byte[len];
	    System.arraycopy(bytes, startIndex, newBytes, 0, len);
	    
		return new String(newBytes);
	}

	/**
	 * get Bit.
	 *
	 * @param n
	 * @param index
	 * @return
	 */
	public static int getBit(int n, int index) {
		// Index 31 returns -1 when set, because >> keeps the sign.
		return (n & (1 << index)) >> index;
	}

	/**
	 * get High Nibble.
	 *
	 * @param value
	 * @return
	 */
	public static int getHighNibble(byte value) {
		return (value & 0xF0) >> 4;
	}

	/**
	 * get Low Nibble.
	 * @param value
	 * @return
	 */
	public static int getLowNibble(byte value) {
		return value & 0x0F;
	}

	/**
	 * hexToByte.
	 * @param str
	 * @return
	 */
	public static byte[] hexToBytes(String str) {// 取得字符串的长度
		// A trailing odd character is ignored. Non-hex text throws NumberFormatException. Example:
		// "0aFF" gives {0x0A, -1}.
		int valArrLen = str.length() / 2;
		// 初始化数组
		byte[] valArr = new byte[valArrLen];
		for (int i = 0; i < valArrLen; i++) {
			valArr[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
		}
		return valArr;
	}

	/**
	 * format Hex16.
	 *
	 * @param input
	 * @return
	 */
	public static String formatHex16(int input) {
	    // Lowercase, unlike bytesToHex. Negative input prints all eight digits. Example: -1 gives
	    // "ffffffff".
	    return String.format("%04x", input);
	}

	/**
	 * format Hex32.
	 *
	 * @param input
	 * @return
	 */
	public static String formatHex32(int input) {
	    return String.format("%08x", input);
	}

	/**
	 * format Hex8.
	 *
	 * @param input
	 * @return
	 */
	public static String formatHex8(int input) {
	    return String.format("%02x", input);
	}

	/**
	 * concatenates the decimal char codes of the string.
	 *
	 * @param s
	 * @return
	 */
	public static String toCharCodeString(String s) {
		StringBuffer tmp = new StringBuffer();
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// No separator between codes. Example: "AB" gives "6566".
			tmp.append((int) c[i]);
		}

		return tmp.toString();
	}

}
