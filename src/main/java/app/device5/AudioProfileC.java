package app.device5;

import app.util.AudioFormats;

import com.symevan.AudioProfile;

public final class AudioProfileC implements AudioProfile {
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
        // The only fixed profile that lists 16000 before 22050; levels() also starts with the
        // zero-first pairs.
        return new int[]{8000, 16000, 22050};
    }

    @Override
    public short[][] levels() {
        return new short[][]{{0, 32767}, {0, -32768}, {-32768, 32767}, {32767, -32768}, {32767, 0}, {-32768, 0}};
    }
}
