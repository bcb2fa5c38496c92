package app.device5;

import app.util.AudioFormats;

import com.symevan.AudioProfile;

/**
 * Same frequencies() and sampleRates() values as most profiles here; lists FORMAT_SECONDARY before FORMAT_PRIMARY and
 * uses its own pair order.
 */
public final class AudioProfileA implements AudioProfile {
    @Override
    public int[] frequencies() {
        return new int[]{8000};
    }

    @Override
    public int[] sources() {
        return new int[]{AudioFormats.FORMAT_SECONDARY, AudioFormats.FORMAT_PRIMARY};
    }

    @Override
    public int[] sampleRates() {
        return new int[]{8000, 22050, 16000};
    }

    @Override
    public short[][] levels() {
        return new short[][]{{-32768, 32767}, {32767, -32768}, {0, 32767}, {0, -32768}, {-32768, 0}, {32767, 0}};
    }
}
