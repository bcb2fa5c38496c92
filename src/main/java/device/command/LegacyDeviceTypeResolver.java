package device.command;

import com.newland.mtype.DeviceType;

import app.reader.constants.ByteSequences;
import codec.Codec;

import java.util.Arrays;

public class LegacyDeviceTypeResolver implements Codec {

	@Override
	public Object decode(byte[] src, int offset, int len) throws Exception {

		// Same order of checks as DeviceTypeResolver, but ends at ME31_NEW with no ME15 or N900
		// branch. offset and len are not used.
		if (Arrays.equals(ByteSequences.ME30, src)) {
			return DeviceType.ME30;
		} else if (Arrays.equals(ByteSequences.ME31, src)) {
			return DeviceType.ME31;
		} else if (Arrays.equals(ByteSequences.ME11, src)) {
			return DeviceType.ME11;
		} else if (Arrays.equals(ByteSequences.IM81, src)) {
			return DeviceType.IM81;
		} else if (Arrays.equals(ByteSequences.ME30C, src)) {
			return DeviceType.ME30C;
		} else if (Arrays.equals(ByteSequences.ME30S, src)) {
			return DeviceType.ME30S;
		} else if (Arrays.equals(ByteSequences.ME31_NEW, src)) {
			return DeviceType.ME31_NEW;
		}
		return DeviceType.UNKNOWN;
	}

	@Override
	public byte[] encode(Object obj) throws Exception {
		// ignore method.
		throw new UnsupportedOperationException("not support this method!");
	}

}
