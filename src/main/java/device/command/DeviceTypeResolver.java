/*
 * Turns a device-type byte sequence from a device reply into a DeviceType constant. It compares
 * the sequence against nine known sequences in turn and falls back to UNKNOWN. It is decode-only.
 */
package device.command;

import com.newland.mtype.DeviceType;

import app.reader.constants.ByteSequences;
import codec.Codec;

import java.util.Arrays;

public class DeviceTypeResolver implements Codec {

	/**
	 * The whole src array is compared with Arrays.equals, and offset and len are never read, so
	 * callers must pass exactly the field's bytes. The first match wins, and unmatched input
	 * returns UNKNOWN instead of throwing.
	 */
	@Override
	public Object decode(byte[] src, int offset, int len) throws Exception {
		if (Arrays.equals(ByteSequences.SEQ_0030, src)) {
			return DeviceType.ME30;
		} else if (Arrays.equals(ByteSequences.SEQ_0031, src)) {
			return DeviceType.ME31;
		} else if (Arrays.equals(ByteSequences.SEQ_0011, src)) {
			return DeviceType.ME11;
		} else if (Arrays.equals(ByteSequences.SEQ_0081, src)) {
			return DeviceType.IM81;
		} else if (Arrays.equals(ByteSequences.SEQ_0130, src)) {
			return DeviceType.ME30C;
		} else if (Arrays.equals(ByteSequences.SEQ_0230, src)) {
			return DeviceType.ME30S;
		} else if (Arrays.equals(ByteSequences.SEQ_0131, src)) {
			return DeviceType.ME31_NEW;
		} else if (Arrays.equals(ByteSequences.SEQ_0015, src)) {
			return DeviceType.ME15;
		} else if (Arrays.equals(ByteSequences.SEQ_0900, src)) {
			return DeviceType.N900;
		} else {
			return DeviceType.UNKNOWN;
		}
	}

	/**
	 * Encoding always throws, so this codec can only be used on the reply side.
	 */
	@Override
	public byte[] encode(Object value) throws Exception {
		// ignore method.
		throw new UnsupportedOperationException("not support this method!");
	}

}
