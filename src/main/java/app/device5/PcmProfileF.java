package app.device5;

import com.symevan.AudioProfile;

import app.util.AudioFormats;
import app.util.DeviceInfo;

/**
 * Only levels() depends on the device model; the other methods return fixed new arrays.
 */
public final class PcmProfileF implements AudioProfile {
	@Override
	public final int[] frequencies() {
		return new int[]{8000};
	}

	@Override
	public final int[] sources() {
		return new int[]{AudioFormats.CHANNEL_MONO, AudioFormats.CHANNEL_STEREO};
	}

	@Override
	public final int[] sampleRates() {
		return new int[]{8000, 22050, 16000};
	}

	@Override
	public final short[][] levels(){
		// Upper-casing makes the match case-insensitive. Any model containing Y221 gets two pairs;
		// all others get six.
		String model = DeviceInfo.getModel();
		model = model.toUpperCase();
		int pos = model.indexOf("Y221");
		if(pos >= 0) {
			short[][] result = new short[2][2];
			result[0] = new short[] {0, 32767};
			result[1] = new short[] {-32768, 32767};
			return result;
		} else {
			short[][] result = new short[6][2];
			result[0] = new short[] {-32768, 32767};
			result[1] = new short[] {32767, -32768};
			result[2] = new short[] {0, -32768};
			result[3] = new short[] {0, 32767};
			result[4] = new short[] {-32768, 0};
			result[5] = new short[] {32767, 0};
			return result;
		}

	}
}
