package app.device5;

import app.util.AudioFormats;

import com.symevan.cB;

/**
 * Same a() and c() values as most profiles here; lists FORMAT_SECONDARY before FORMAT_PRIMARY and
 * uses its own pair order.
 */
public final class AudioProfileA implements cB {
    @Override
    public int[] a() {
        return new int[]{8000};
    }

    @Override
    public int[] b() {
        return new int[]{AudioFormats.FORMAT_SECONDARY, AudioFormats.FORMAT_PRIMARY};
    }

    @Override
    public int[] c() {
        return new int[]{8000, 22050, 16000};
    }

    @Override
    public short[][] d() {
        return new short[][]{{-32768, 32767}, {32767, -32768}, {0, 32767}, {0, -32768}, {-32768, 0}, {32767, 0}};
    }
}
