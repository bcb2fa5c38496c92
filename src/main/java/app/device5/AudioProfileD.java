/*
 * Returns fixed profile arrays, and it is the only profile here whose sources() holds a single
 * entry, FORMAT_PRIMARY; levels() gives six pairs of -32768, 0 and 32767.
 */
package app.device5;

import app.util.AudioFormats;

import com.symevan.AudioProfile;

public final class AudioProfileD implements AudioProfile {
    @Override
    public int[] frequencies() {
        return new int[]{8000};
    }

    @Override
    public int[] sources() {
        return new int[]{AudioFormats.FORMAT_PRIMARY};
    }

    @Override
    public int[] sampleRates() {
        return new int[]{8000, 22050, 16000};
    }

    @Override
    public short[][] levels() {
        return new short[][]{{-32768, 32767}, {32767, -32768}, {32767, 0}, {-32768, 0}, {0, -32768}, {0, 32767}};
    }
}
