package app.device5;

import app.util.AudioFormats;

import com.symevan.cB;

public final class AudioProfileF implements cB {
    @Override
    public int[] a() {
        return new int[]{8000};
    }

    @Override
    public int[] b() {
        return new int[]{AudioFormats.FORMAT_PRIMARY, AudioFormats.FORMAT_SECONDARY};
    }

    @Override
    public int[] c() {
        return new int[]{8000, 22050, 16000};
    }

    @Override
    public short[][] d() {
        // Differs from AudioProfileE only here: {-32768, 32767} comes first, then {32767, -32768}.
        return new short[][]{{-32768, 32767}, {32767, -32768}, {0, -32768}, {0, 32767}, {-32768, 0}, {32767, 0}};
    }
}
