/*
 * A decode-only codec that maps device-type bytes to DeviceType like DeviceTypeResolver, but
 * checks only seven sequences. It does not test SEQ_0015 or SEQ_0900.
 */
package device.command;

import com.newland.mtype.DeviceType;

import app.reader.constants.ByteSequences;
import codec.Codec;

import java.util.Arrays;

public class LegacyDeviceTypeResolver implements Codec {

	/**
	 * The full array is compared and offset and len are ignored. Any sequence other than the seven
	 * returns UNKNOWN.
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
		}
		return DeviceType.UNKNOWN;
	}

	/**
	 * Always throws UnsupportedOperationException.
	 */
	@Override
	public byte[] encode(Object value) throws Exception {
		// ignore method.
		throw new UnsupportedOperationException("not support this method!");
	}

}
