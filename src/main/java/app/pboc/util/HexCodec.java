package app.pboc.util;

public class HexCodec {

	/**
	 * Reads exactly length bytes and returns uppercase digits. A null array gives null.
	 */
	public static String bytesToHex(byte[] bytes, int length) {
		if (bytes == null)
			return null;
		StringBuilder s = new StringBuilder(2 * length);
		final String HEXES = "0123456789abcdef";
		for (int i = 0; i < length; i++) {
			s.append(HEXES.charAt(bytes[i] >> 4 & 0x0F));
			s.append(HEXES.charAt(bytes[i] & 0x0F));
		}
		return s.toString().toUpperCase();
	}

	/**
	 * pack an ASCII hex digit array into bytes, two digits per byte
	 * 
	 * <pre>
	 * characters below '0' are packed as 0.
	 * if length is odd and shift is true, a leading 0 nibble is added
	 * (right aligned); otherwise the last byte gets a trailing 0 nibble.
	 * </pre>
	 * 
	 * @param colDS
	 *            source array
	 * @param start
	 *            start position of source array
	 * @param length
	 *            number of digits to pack
	 * @param colSC
	 *            target array
	 * @param col
	 *            start position of target array
	 * @param shift
	 *            whether an odd number of digits is right aligned
	 */
	public static void packAsciiHex(byte[] colDS, int start, int length,
			byte[] colSC, int col, boolean shift) {
		// 0x55 marks "no pending nibble" because no digit maps to it. Starting at 0 inserts the
		// leading zero nibble. For example, "123" packs to 01 23 when shift is set and to 12 30
		// otherwise.
		byte byTag = (byte) ((((byte) (length & 0x01)) == 1) && shift ? 0 : 0x55);

		int negtive = length, j = 0, i = 0;;
		for (; i < negtive; j++, i++) {
			byte byShift = 0;
			byte ch = colDS[j + start];
			// Letters map to 10 and up, and anything below '0' stays 0.
			if (ch >= 'a')
				byShift = (byte) (ch - 'a' + 10);
			else if (ch >= 'A')
				byShift = (byte) (ch - 'A' + 10);
			else if (ch >= '0')
				byShift = (byte) (ch - '0');

			if (byTag != 0x55) {
				colSC[col++] = (byte) ((byte) (byTag << 4) | byShift);
				byTag = 0x55;
			} else {
				byTag = byShift;
			}
		}

		if (byTag != 0x55) {
			colSC[col] = (byte) (byTag << 4);
		}
		return;
	}

	/**
	 * unpack bytes into ASCII hex digits, writing length digits
	 * 
	 * <pre>
	 * if length is odd and shift is true, the high nibble of the first
	 * byte is skipped (right aligned).
	 * </pre>
	 * 
	 */
	public static void unpackToAscii(byte[] colDS, int start, byte[] colSC,
			int col, int length, boolean shift) {
		int negtive = length;
		int i = 0;
		// Starting at index 1 skips the first high nibble. For example, 01 23 with length 3
		// unpacks to "123".
		if (((byte) (length & 0x01)) == 1 && shift) {
			negtive = length + 1;
			i = 1;
		}

		for (; i < negtive; i++) {
			int nData = ((i & 0x01) == 1) ? (0x0F & colDS[start++])
					: ((0x0F & (colDS[start] >> 4)));
			colSC[col] = (byte) nData;
			// 55 turns 10-15 into 'A'-'F', and 48 turns 0-9 into '0'-'9'.
			colSC[col] += colSC[col] > 9 ? 55 : 48;
			col++;
		}

	}

	/**
	 * same as @unpackToAscii, but return a new array.
	 * 
	 * @return converted target array
	 */
	public static byte[] unpackToAsciiArray(byte[] source, int start,
			int length, boolean shift) {
		byte[] result = new byte[length];
		unpackToAscii(source, start, result, 0, length, shift);
		return result;
	}

	/**
	 * same as @packAsciiHex except that return a new array.
	 * 
	 * @return converted target array
	 */
	public static byte[] packAsciiArray(byte[] source, int start, int length,
			boolean shift) {
		// Odd lengths round up, so 3 digits need 2 bytes.
		byte[] result = new byte[(length + 1) / 2];
		packAsciiHex(source, start, length, result, 0, shift);
		return result;
	}

}
