/*
 * Expands packed BCD to hex digits, turns E into * and cuts at the first F. Decoding only.
 */
package terminal.pinswipe;

import codec.Codec;

import util.ByteUtils;

public class BcdStringDecoderAlt implements Codec {

	private static final char END_CHAR = 'F';
	private static final char PIN_DELIMITER_CHAR = 'E';
	private static final char READABLE_PIN_DELIMITER_CHAR = '*';

	@Override
	public Object decode(byte[] data, int offset, int len) throws Exception {
		String unCompressedStr = ByteUtils.bytesToHex(data, offset, len * 2, false).replace(PIN_DELIMITER_CHAR, READABLE_PIN_DELIMITER_CHAR);
		int indexOfEnd = unCompressedStr.indexOf(END_CHAR);
		// Example: 5E46F0 gives 5*46. When no F is found, or F is the first digit, the full string
		// comes back.
		return indexOfEnd > 0 ? unCompressedStr.substring(0, indexOfEnd) : unCompressedStr;
	}

	@Override
	public byte[] encode(Object value) throws Exception {
		// Decode-only codec, so any encode call fails.
		throw new UnsupportedOperationException("not supported this method!");
	}
}
