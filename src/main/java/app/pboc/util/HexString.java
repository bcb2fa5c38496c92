/*
 * Converts between hex text and bytes and lets callers search or dump byte arrays. Each method is
 * static and stands alone. hexStringToBytes calls hexCharToValue once for each digit.
 */
package app.pboc.util;

public class HexString {

	public static byte[] hexStringToBytes(String s, int len) {
		int b;
		// An odd length gives null, because every byte needs two digits.
		if (len % 2 > 0)
			return null;
		byte[] buf = new byte[len / 2];
		int i = 0;
		for (b = 0; i < len; b++) {
			buf[b] = (byte) (hexCharToValue(s.charAt(i)) * 16 + hexCharToValue(s
					.charAt(i + 1)));
			i += 2;
		}
		return buf;
	}

	public static char hexCharToValue(char c) {
		if ((c >= '0') && (c <= '9'))
			return (char) (c - '0');
		if ((c >= 'a') && (c <= 'f'))
			return (char) (10 + (c - 'a'));
		if ((c >= 'A') && (c <= 'F'))
			return (char) (10 + (c - 'A'));
		// Any character outside 0-9, a-f and A-F gives 65535.
		return 65535;
	}

	public static String bytesToHexString(byte[] bArray, int offset,
			int byteArrayLength) {
		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < byteArrayLength; i++) {
			// Each nibble becomes one lowercase digit, and the whole string is uppercased at the
			// end, so 0x3A gives "3A".
			buffer.append(Integer.toHexString((bArray[i + offset] & 0xF0) >> 4));

			buffer.append(Integer.toHexString(bArray[i + offset] & 0xF));
		}
		return buffer.toString().toUpperCase();
	}

	public static boolean containsByte(byte[] bArray, byte data) {
		for (int i = 0; i < bArray.length; i++) {
			if (bArray[i] == data) {
				return true;
			}
		}
		return false;
	}

	public static String toHexDump(byte[] bytes, int len) {
		String[] str_value = new String[len];
		int[] value = new int[len];
		for (int i = 0; i < len; i++) {
			value[i] = (bytes[i] & 0xFF);
			str_value[i] = Integer.toHexString(value[i]);
			// Pads single-digit values, so 0x05 gives "05".
			while (str_value[i].length() < 2) {
				str_value[i] = ('0' + str_value[i]);
			}
		}
		StringBuilder sb = new StringBuilder();
		for (String s : str_value) {
			sb.append(s);
			// Every byte is followed by a space, the last included, so {0x01, 0xAB} gives "01 AB
			// ".
			sb.append(" ");
		}
		return new String(sb).toUpperCase();
	}

}
