/*
 * Returns constant profile arrays: frequency 8000, sources FORMAT_PRIMARY then FORMAT_SECONDARY,
 * sample rates 8000, 22050, 16000, and six level pairs built from -32768, 0 and 32767.
 */
package app.device5;

import app.util.AudioFormats;

import com.symevan.AudioProfile;

public final class AudioProfileB implements AudioProfile {
    @Override
    public int[] frequencies() {
        // Each call builds a new array, so a caller that changes one affects no later call.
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
        // Same six pairs as AudioProfileA, ordered differently; sources() also puts FORMAT_PRIMARY first
        // here.
        return new short[][]{{-32768, 32767}, {32767, -32768}, {-32768, 0}, {32767, 0}, {0, -32768}, {0, 32767}};
    }
}
