package app.device5;

import app.util.AudioFormats;

import com.symevan.cB;

public final class AudioProfileD implements cB {
    @Override
    public int[] a() {
        return new int[]{8000};
    }

    @Override
    public int[] b() {
        // A single format, while every other profile here returns both FORMAT_PRIMARY and
        // FORMAT_SECONDARY.
        return new int[]{AudioFormats.FORMAT_PRIMARY};
    }

    @Override
    public int[] c() {
        return new int[]{8000, 22050, 16000};
    }

    @Override
    public short[][] d() {
        return new short[][]{{-32768, 32767}, {32767, -32768}, {32767, 0}, {-32768, 0}, {0, -32768}, {0, 32767}};
    }
}
