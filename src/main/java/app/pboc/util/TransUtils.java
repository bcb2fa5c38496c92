/*
 * Provides static helpers for byte-order conversion, BER-TLV style header parsing and writing, and
 * amount-string normalization. They also bracket a transaction with a device-wide working flag.
 * writeLongToBytes and readLongFromBytes underlie shortToBytes and readShort, which writeTlv and
 * parseTlv use for two-byte tags and lengths. startTransaction and endTransaction share AppState's
 * transactionCount and must be called in pairs: the first acts only at count 0, the second only at
 * count 1.
 */
package app.pboc.util;

import app.pboc.log.SdkLogger;

import java.lang.reflect.Method;

import security.PosSecurityManager;

public class TransUtils {
	public static String lastValue = "";

	public static int writeLongToBytes(long value, byte[] buffer,
			int offset, int length, boolean littleEndian) {
		// Returns -1 without writing when the buffer is null, the offset is negative, the length
		// is below 1, or the range runs past the end. Otherwise it returns offset, not the end
		// position.
		if ((buffer == null) || (offset < 0) || (length < 1)
				|| (buffer.length < offset + length)) {
			return -1;
		}
		if (littleEndian) {
			int remaining = length;
			for (int pos = offset; remaining > 0; pos++) {
				buffer[pos] = ((byte) (int) (value & 0xFF));
				value >>= 8;
				remaining--;
			}
		} else {
			// Big-endian fills from the last byte backwards, so 0x1234 in 2 bytes gives 12 34.
			// Bits above length bytes are dropped.
			for (int pos = offset + length - 1; pos >= offset; pos--) {
				buffer[pos] = ((byte) (int) (value & 0xFF));
				value >>= 8;
			}
		}
		return offset;
	}

	public static short readShort(byte[] data, int offset) {
		// Reads two bytes big-endian, and the casts keep the low 16 bits.
		return (short) (int) readLongFromBytes(data, offset, 2,
				false);
	}

	/**
	 * 解析TLV头部，返回 {标签, 值的起始位置, 长度}
	 */
	public static short[] parseTlv(byte[] data, int offset) {
		// A tag whose first byte has all five low bits set spans two bytes. A length byte with its high bit
		// set gives a count of length bytes. For example, 9F 02 06 yields tag 0x9F02, value start
		// offset+3 and length 6.
		short[] result = new short[3];
		// Needs at least three bytes from offset, enough for a tag and a length.
		if ((data == null) || (offset < 0)
				|| (data.length <= offset + 2))
			return null;
		int lengthSize = 1;
		int tagByte = data[offset];
		if ((tagByte & 0x1F) == 0x1F) {
			result[0] = readShort(data, offset);
			offset++;
		} else {
			result[0] = ((short) (data[offset] & 0xFF));
		}
		offset++;
		// With the high bit clear, this byte is the length itself. Otherwise its low 7 bits count
		// the length bytes that follow. Only a count of 2 reads two bytes; any other count reads
		// one, so 81 C8 gives 200.
		if ((data[offset] & 0x80) != 128) {
			lengthSize = 1;
		} else {
			lengthSize = data[offset] & 0x7F;
			offset++;
		}
		if (lengthSize == 2) {
			result[2] = readShort(data, offset);
			offset++;
		} else {
			result[2] = ((short) (data[offset] & 0xFF));
		}
		// offset now points at the last length byte, so the value starts one past it.
		result[1] = (short) (offset + 1);

		return result;
	}

	public static long readLongFromBytes(byte[] data, int offset,
			int length, boolean littleEndian) {

		// Bad arguments throw here rather than returning a code as writeLongToBytes does.
		if ((data == null) || (offset < 0) || (length < 1)) {
			throw new NullPointerException("invalid byte array ");
		}
		if (data.length < offset + length) {
			throw new IndexOutOfBoundsException("invalid len: "
					+ data.length);
		}
		long l;
		if (littleEndian) {
			// Little-endian starts from the highest-addressed byte and shifts in the lower ones,
			// so 34 12 gives 0x1234.
			l = data[(offset + length - 1)] & 0xFF;
			for (int i = offset + length - 2; i >= offset; i--) {
				l <<= 8;
				l |= data[i] & 0xFF;
			}
		} else {
			l = data[offset] & 0xFF;
			for (int j = offset + 1; j < offset + length; j++) {
				l <<= 8;
				l |= data[j] & 0xFF;
			}
		}
		return l;
	}

	public static String normalizeNumber(String value) {
		if ((value == null) || (value.length() == 0))
			value = "0";

		int i = 0;
		int dotIndex = value.indexOf(".");
		// Only the first dot is removed, and only when it is not at index 0, so "12.50" becomes
		// "1250".
		if (dotIndex > 0) {
			value = value.substring(0, dotIndex)
					+ value.substring(dotIndex + 1);
		}
		// Results shorter than 4 characters keep their leading zeros. Longer ones lose them:
		// "0012.50" becomes "001250" and then "1250", and "0000" becomes empty.
		if (value.length() < 4) {
			return value;
		}
		while ((value != null) && (i < value.length())) {
			if (value.charAt(i) != '0')
				break;
			i++;
		}

		return value.substring(i);
	}

	/**
	 * 替换对应字符
	 * 
	 * @param value
	 *            传入XXXFFF形式字符串，替换后F则被删除
	 */
	public static String stripTrailingF(String value) {
		String str = "";
		if ((value == null) || (value.length() < 0))
			return str;
		int i = value.length();
		int j;
		// Scans back over uppercase 'F' only, so "1234FFF" gives "1234" and an all-F string gives
		// an empty one.
		for (j = i; (j > 0) && (value.charAt(j - 1) == 'F'); j--)
			;
		return j == i ? value : value.substring(0, j);
	}

	public static void startTransaction() {
		SdkLogger.logError(TransUtils.class, "TransStart");
		// Only a start at count 0 sets the property and the flag and raises the count to 1. Later
		// calls only log.
		if (AppState.getInstance().transactionCount == 0) {
			setSystemProperty("cuppos.isworking", "true");
			PosSecurityManager.getInstance().setFlag(true);
			AppState.getInstance().transactionCount += 1;
			String str = getSystemProperty("persist.sys.pos_service_state", null);
			SdkLogger.logError(TransUtils.class, "power键标志:" + str);
		}
	}

	public static String getSystemProperty(String key,
			String defaultValue) {
		String str = defaultValue;
		try {
			Class propertiesClass = Class.forName("android.os.SystemProperties");
			Method getMethod = propertiesClass.getMethod("get", new Class[] {
					String.class, String.class });
			// The platform call gets "unknown" as its own fallback, so defaultValue comes back
			// only when the reflective lookup or call throws.
			str = (String) getMethod.invoke(propertiesClass, new Object[] {
					key, "unknown" });
		} catch (Exception e) {
		}
		return str;
	}

	public static void setSystemProperty(String key, String value) {
		try {
			// Builds a setprop command and passes it to a static system(String) method found by
			// reflection. Any failure is ignored.
			Object command = "setprop " + key + " " + value;
			Class toolsClass = Class.forName("android.os.Tools");
			toolsClass.getMethod("system", new Class[] { String.class }).invoke(
					toolsClass, new Object[] { command });
		} catch (Exception e) {
		}
	}

	public static void endTransaction() {
		SdkLogger.logError(TransUtils.class, "TransEnd");
		// Mirrors startTransaction: it acts only when the count is exactly 1 and brings it back to
		// 0.
		if (AppState.getInstance().transactionCount == 1) {
			setSystemProperty("cuppos.isworking", "false");
			PosSecurityManager.getInstance().setFlag(false);
			AppState.getInstance().transactionCount -= 1;
			String str = getSystemProperty("persist.sys.pos_service_state", null);
			SdkLogger.logError(TransUtils.class, "power键标志:" + str);
		}
	}

	/**
	 * short类型转byte[]
	 * */
	public static byte[] shortToBytes(short s) {
		byte[] b = new byte[2];
		// Big-endian, so 0x9F02 gives {0x9F, 0x02}.
		writeLongToBytes(s, b, 0, 2, false);
		return b;
	}

	/**
	 * 将标签、长度和值按TLV格式写入receiver
	 * 
	 * @return 写入后的下一个位置
	 */
	public static int writeTlv(short tag, byte[] val, int index,
			byte[] receiver, int roff, int len) {
		byte[] b= shortToBytes(tag);
		// A high byte whose low nibble is 0xF marks a two-byte tag, and both bytes are written.
		// Otherwise only the low byte is written, so 0x5A gives 5A.
		if((b[0] & 0xF) ==0xF){
			System.arraycopy(b, 0, receiver, roff, 2);
			roff++;
		}
		else{
			receiver[roff] = b[1];
		}	
		roff++;
		// Lengths up to 127 take one byte. Lengths up to 255 are prefixed with 0x81. Larger ones
		// take 0x82 plus two big-endian bytes.
		if (len <= 127)
			receiver[roff] = (byte) (len & 0xff);
		else if (len <= 255) {
			receiver[roff] = (byte) 0x81;
			roff++;
			receiver[roff] = (byte) (len & 0xff);
		} else {
			receiver[roff] = (byte) 0x82;
			roff++;
			receiver[roff] = (byte) (len / 256);
			roff++;
			receiver[roff] = (byte) (len % 256);
		}
		roff++;
		System.arraycopy(val, index, receiver, roff, len);
		// For example, tag 0x9F02 with len 6 writes 9F 02 06 and six value bytes, returning the
		// original roff + 9.
		return roff + len;
	}
}
