/*
 * Builds and walks records made of a one-byte tag, a length and a value, with lengths below 0x80
 * in one byte, 0x81 plus one byte, or 0x82 plus two bytes. The static encoders produce such
 * records. A parser instance keeps position at the current tag and has parseHeader fill
 * valueOffset and valueLength. Callers check isValid, read getTag and getValue, and call next
 * until it returns false.
 */
package tlv;

/**
 * TLV解析
 */
public class TlvParser {
	public int startOffset;
	public int endOffset;
	public int position;

	/**
	 * valueOffset, valueLength and the tag at position are meaningful only while this is true.
	 */
	public boolean valid;
	public byte[] buffer;
	public int valueLength;
	public int valueOffset;
	public static final String LOG_TAG = "PosTlv";

	public TlvParser(byte[] buffer) {
		this.buffer = buffer;
		this.startOffset = 0;
		this.endOffset = buffer.length;
		position = startOffset;
		valid = parseHeader();
	}

	public TlvParser(byte[] buffer, int offset, int length) {
		this.buffer = buffer;
		this.startOffset = offset;
		// endOffset holds the length here, so the record limit parseHeader checks is offset +
		// length.
		this.endOffset = length;
		position = startOffset;
		valid = parseHeader();
	}

	/**
	 * 构造一个byte类型的BER-TLV数据
	 * 
	 * @param tag
	 *            TLV TAG
	 * @param value
	 *            值
	 * @return BER-TLV数组
	 */
	public static byte[] encodeByte(int tag, byte value) {
		return encodeTlv(tag, new byte[] { value }, 0, 1);
	}

	/**
	 * 构造一个int类型的BER-TLV数据
	 * 
	 * @param tag
	 *            TLV TAG
	 * @param value
	 *            值
	 * @return BER-TLV数组
	 */
	public static byte[] encodeInt(int tag, int value) {
		return encodeBytes(tag, ByteCodec.intToBytes(value));
	}

	/**
	 * 构造一个short类型的BER-TLV数据
	 * 
	 * @param tag
	 *            TLV TAG
	 * @param value
	 *            值
	 * @return BER-TLV数组
	 */
	public static byte[] encodeShort(int tag, short value) {
		return encodeBytes(tag, ByteCodec.shortToBytes(value));
	}

	/**
	 * 构造BER-TLV数据
	 * 
	 * @param tag
	 *            TLV TAG
	 * @param value
	 *            值
	 * @return BER-TLV数组
	 */
	public static byte[] encodeBytes(int tag, byte[] value) {
		return encodeTlv(tag, value, 0, value.length);
	}

	/**
	 * 构造BER-TLV数据
	 * 
	 * @param tag
	 *            TLV TAG
	 * @param value
	 *            值
	 * @return BER-TLV数组
	 */
	public static byte[] encodeTlv(int tag, byte[] value, int offset, int length) {
		if (value == null || length < 0 || length > value.length || offset > value.length)
			return null;
		byte[] lengthBytes = new byte[3];
		int lengthBytesLength, byteCount, startIndex;
		// Length 200 encodes as 0x81 0xC8, giving 1 + 2 + 200 = 203 bytes in total; length 300
		// encodes as 0x82 0x01 0x2C.
		if (length < 128) {
			lengthBytes[0] = (byte) (length & 0xFF);
			lengthBytesLength = 1;
		} else if (length >= 128 && length <= 255) {
			lengthBytes[0] = (byte) 0x81;
			lengthBytes[1] = (byte) (length & 0xFF);
			lengthBytesLength = 2;
		} else if (length > 255 && length <= 65535) {
			lengthBytes[0] = (byte) 0x82;
			lengthBytes[1] = (byte) ((length >> 8) & 0xFF);
			lengthBytes[2] = (byte) (length & 0xFF);
			lengthBytesLength = 3;
		} else { // length > 65535;
			return null;
		}
		byteCount = 1 + lengthBytesLength + length;
		byte[] bytes = new byte[byteCount];
		// Only the low 8 bits of tag are written, so any higher tag bits are dropped.
		bytes[0] = (byte) (tag & 0xFF);
		startIndex = 1;
		System.arraycopy(lengthBytes, 0, bytes, startIndex, lengthBytesLength);
		startIndex = startIndex + lengthBytesLength;
		System.arraycopy(value, offset, bytes, startIndex, length);
		return bytes;
	}

	/*
	 * 取得当前TLV的数值
	 */
	public byte[] getValue() {
		if (!valid)
			return null;
		byte[] bytes = new byte[valueLength];
		System.arraycopy(buffer, valueOffset, bytes, 0, valueLength);
		return bytes;
	}

	/*
	 * 取得当前TLV的TAG
	 */
	public int getTag() {
		if (!valid)
			return 0;
		return buffer[position] & 0xff;
	}

	/*
	 * 当前TLV是否有效
	 */
	public boolean isValid() {
		return valid;
	}

	/*
	 * 下一个TLV
	 */
	public boolean next() {
		if (!valid)
			return false;
		// The next record starts right after the current value; once it fails to parse, valid
		// stays false and later calls return false.
		position = valueOffset + valueLength;
		valid = parseHeader();
		return valid;
	}

	public final boolean parseHeader() {
		int skip;

		try {
			// A tag byte of 0x00 or 0xFF is treated as the end of the records.
			if (buffer[position] == 0 || (buffer[position] & 0xff) == 0xFF)
				return false;

			if ((buffer[position + 1] & 0xff) < 0x80) {
				valueLength = (buffer[position + 1] & 0xff);
				valueOffset = position + 2;
			} else if ((buffer[position + 1] & 0xff) == 0x81) {
				valueLength = (buffer[position + 2] & 0xff);
				valueOffset = position + 3;
			} else if ((buffer[position + 1] & 0xff) == 0x82) {
				valueLength = ((buffer[position + 2] & 0xff) << 8) | (buffer[position + 3] & 0xff);
				valueOffset = position + 4;
			} else {
				return false;
			}
			skip = valueOffset + valueLength;
			// Rejects a record whose value would run past the end of the region given to the
			// constructor.
			return skip <= startOffset + endOffset;
		} catch (ArrayIndexOutOfBoundsException e) {
			return false;
		}
	}
}
