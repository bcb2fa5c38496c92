/*
 * Returns constant arrays: frequency 8000, sources FORMAT_PRIMARY then FORMAT_SECONDARY, sample
 * rates 8000, 22050, 16000, and six level pairs that start with the two opposite extremes.
 */
package app.device5;

import app.util.AudioFormats;

import com.symevan.AudioProfile;

public final class AudioProfileF implements AudioProfile {
    @Override
    public int[] frequencies() {
        return new int[]{8000};
    }

    @Override
    public int[] sources() {
        return new int[]{AudioFormats.FORMAT_PRIMARY, AudioFormats.FORMAT_SECONDARY};
    }

    @Override
    public int[] sampleRates() {
        return new int[]{8000, 22050, 16000};
    }

    @Override
    public short[][] levels() {
        return new short[][]{{-32768, 32767}, {32767, -32768}, {0, -32768}, {0, 32767}, {-32768, 0}, {32767, 0}};
    }
}
