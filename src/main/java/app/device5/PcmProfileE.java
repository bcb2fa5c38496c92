package app.device5;

import com.symevan.AudioProfile;

import app.util.AudioFormats;

/**
 * frequencies() offers two values, 8000 and 10000. levels() starts with the pairs holding 0, and each call
 * returns new arrays.
 */
public final class PcmProfileE implements AudioProfile {
	@Override
	public final int[] frequencies() {
		return new int[]{
				8000,
				10000};
	}

	@Override
	public final int[] sources() {
		return new int[]{
				AudioFormats.CHANNEL_MONO, AudioFormats.CHANNEL_STEREO};
	}

	@Override
	public final int[] sampleRates() {
		return new int[]{8000, 22050, 16000};
	}

	@Override
	public final short[][] levels(){
		short[][] result = new short[6][2];
		result[0] = new short[] {0, 32767};
		result[1] = new short[] {0, -32768};
		result[2] = new short[] {-32768, 32767};
		result[3] = new short[] {32767, -32768};
		result[4] = new short[] {32767, 0};
		result[5] = new short[] {-32768, 0};
		return result;
	}
}
