/*
 * Decodes packed BCD bytes into a readable string: the bytes are expanded to hex digits, each E
 * becomes *, and the text is cut before the first F. Encoding is not supported.
 */
package terminal.pinswipe;

import codec.Codec;

import util.ByteUtils;

public class BcdStringDecoder implements Codec {

	private static final char END_CHAR = 'F';
	private static final char PIN_DELIMITER_CHAR = 'E';
	private static final char READABLE_PIN_DELIMITER_CHAR = '*';
	
	//该解码器用于解析压缩Bcd字符串。
	@Override
	public Object decode(byte[] data, int offset, int len) throws Exception {
		//先将PIN Bcd压缩数据的数据进行解压缩
		//解压缩的数据是一组16进制数，E替换为*，F为结束符
		
		//解压缩该数据，形如：0x5E 0x4A 0x6E 拆分成 5 E 4 A 6 E
		String unCompressedStr = ByteUtils.bytesToHex(data, offset, len * 2, false).replace(PIN_DELIMITER_CHAR, READABLE_PIN_DELIMITER_CHAR);
		//找到F的位置，从0~F即是实际的数据
		int indexOfEnd = unCompressedStr.indexOf(END_CHAR);
		// Example: digits 5E46F0 become 5*46F0, F sits at index 4, so 5*46 is returned; an F at
		// index 0, or no F at all, returns the whole string.
		return indexOfEnd > 0 ? unCompressedStr.substring(0, indexOfEnd) : unCompressedStr;
	}

	@Override
	public byte[] encode(Object value) throws Exception {
		// Decode-only codec, so any encode call fails.
		throw new UnsupportedOperationException("not supported this method!");
	}

}
