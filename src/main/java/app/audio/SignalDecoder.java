package app.audio;

/**
 * Decoder for the clock ranges 0 and 2, which WaveDecoder.decodeRange leaves out. Like that
 * decoder it measures the preamble cycle, then reads one bit per full cycle: a cycle within 14% of
 * the preamble cycle is 0, one of 60% to 84% of it is 1, and any other width ends the frame.
 */
public final class SignalDecoder {

    public static DecodeResult decode(short[] sArr, int end) {
        DecodeResult result = new DecodeResult(-1);
        CycleInfo cycleInfo = WaveDecoder.detectCycle(sArr, 0, end, -1, 0);
        if (cycleInfo == null) {
            return result;
        }
        int cycle = cycleInfo.cycle;
        byte[] bits = new byte[3200];
        int bitCount = 0;
        int waveWidth = 0;
        int waveCount = 0;
        int start = cycleInfo.dataStartAt;
        short peak = sArr[start];
        while (start < end && bitCount < bits.length) {
            short sample = sArr[start];
            if (peak == 0 || (peak > 0) == (sample > 0) && sample != 0) {
                // Still inside the half-wave: track its peak and width.
                if (peak == 0 || Math.abs(sample) > Math.abs(peak)) {
                    peak = sample;
                }
                if (sample != 0) {
                    waveWidth++;
                }
                start++;
                continue;
            }
            if (peak > 0 ? peak <= WaveDecoder.highThreshold : peak >= WaveDecoder.lowThreshold) {
                break;
            }
            if (++waveCount % 2 == 0) {
                if (Math.abs(waveWidth - cycle) * 100 <= cycle * 14) {
                    bits[bitCount++] = 0;
                } else if (waveWidth * 100 >= cycle * 60 && waveWidth * 100 <= cycle * 84) {
                    bits[bitCount++] = 1;
                } else {
                    break;
                }
                waveWidth = 0;
            }
            peak = sample;
            start++;
            if (sample != 0) {
                waveWidth++;
            }
        }
        WaveDecoder.extractPayload(result, bits, bitCount, cycleInfo.clockRange);
        return result;
    }
}
