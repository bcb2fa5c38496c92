package app.audio;

/**
 * A preamble measured by WaveDecoder.detectCycle: where the data starts, the clock range, and the
 * full and half cycle widths with their accepted bounds, in samples.
 */
public final class CycleInfo {
    public int dataStartAt;
    public int clockRange;
    public int cycle;
    public int halfCycle;
    public int min;
    public int max;
    public int minHalf;
    public int maxHalf;
}
