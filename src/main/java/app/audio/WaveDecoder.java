/*
 * Turns signed 16-bit audio samples into framed bytes by measuring the widths of alternating
 * half-waves. decodeRange repeatedly calls detectCycle, which takes a clock range from findSync's
 * steady preamble and a reference cycle width from makeCycleInfo. decodeRange then classifies each
 * later full cycle as a 0 or 1 bit and passes the bits to extractPayload for framing and checks.
 * The detection methods share the static thresholds and the debug flag, which the static
 * initializer sets from the device model. checkSignalEnd separately tests whether a buffer's tail
 * still holds signal.
 */
package app.audio;

import android.os.Build;

public final class WaveDecoder {
    // Accepted half-wave widths, in samples, for each clock range.
    public static final int[][] WAVE_WIDTH_RANGES;
    /**
     * Gates all console tracing; when true, the decoding steps print widths, peaks and indexes,
     * and the values they compute stay the same.
     */
    public static boolean debug;
    /**
     * A half-wave counts only if its positive peak is above highThreshold or its negative peak is
     * below lowThreshold; weaker swings end a preamble or a frame.
     */
    public static short highThreshold;
    public static short lowThreshold;

    static {
        highThreshold = (short) 2000;
        lowThreshold = (short) -2000;
        // Row k holds the width bounds for clock range k and matches the buckets findSync assigns,
        // so detectCycle accepts only preamble half-waves of the range findSync found.
        WAVE_WIDTH_RANGES = new int[][]{new int[]{3, 8}, new int[]{9, 13}, new int[]{14, 21}, new int[]{22, 28}};
        debug = false;
        // Build.MODEL may be null; one model prefix raises the thresholds to plus and minus 10000,
        // and another is set explicitly to the plus and minus 2000 default.
        String str = Build.MODEL;
        if (str != null) {
            if (str.startsWith("GT-S5830")) {
                highThreshold = (short) 10000;
                lowThreshold = (short) -10000;
            } else if (str.startsWith("MI-ONE")) {
                highThreshold = (short) 2000;
                lowThreshold = (short) -2000;
            }
        }
    }

    /**
     * Modes 0 and 2 go to SignalDecoder; mode 1 scans the whole buffer from index 0 through
     * decodeRange with 1 as its last argument, and every other mode passes 3.
     */
    public static DecodeResult decode(int mode, short[] sArr, int end) {
        return (mode == 0 || mode == 2) ? SignalDecoder.decode(sArr, end) : mode == 1 ? decodeRange(sArr, 0, end, 1) : decodeRange(sArr, 0, end, 3);
    }

    /**
     * Decodes every frame found in the samples and keeps the valid one with the most
     * well-centred cycles, preferring the lower clock range on a tie.
     */
    public static DecodeResult decodeRange(short[] sArr, int start, int end, int clock) {
        // Returned as is when no frame validates; the first frame's extractPayload writes straight
        // into it.
        DecodeResult decodeResult = new DecodeResult(-1);
        // Stays -1 until a frame passes extractPayload, then holds that frame's count of
        // well-centred cycles, while lastClock holds its clock range.
        int lastCheckNum = -1;
        int lastClock = -1;
        while (true) {
            if (start >= end) {
                if (debug) {
                    System.out.println("last_checkNum = " + lastCheckNum);
                }
                return decodeResult;
            }
            // Passing -1 makes detectCycle run findSync to choose the clock range; a null result
            // means no further preamble, so the best frame so far is returned.
            CycleInfo cycleInfo = detectCycle(sArr, start, end, -1, 0);
            if (cycleInfo == null) {
                if (debug) {
                    System.out.println("2");
                }
                return decodeResult;
            }
            if (debug) {
                System.out.println("cycleWidth = " + cycleInfo.cycle);
            }
            // Decoding resumes at the first short half-wave after the preamble, and the next
            // search continues from wherever this frame stops.
            start = cycleInfo.dataStartAt;
            short peak = sArr[start];
            // Room for at most 3200 bits per frame; the walk stops once the buffer is full.
            byte[] bits = new byte[3200];
            DecodeResult candidate = new DecodeResult(-1);
            int waveWidth = 0;
            int waveCount = 0;
            int bitCount = 0;
            int checkNum = 0;
            // peak holds the extreme of the current half-wave and waveWidth counts samples; a
            // change of sign closes the half-wave.
            while (start < end) {
                // A zero sample has no polarity, so zeros are skipped until a nonzero sample
                // starts the next half-wave.
                if (peak == 0) {
                    short sample = sArr[start];
                    if (sample != 0) {
                        waveWidth++;
                        peak = sample;
                    }
                    start++;
                    continue;
                }
                if (peak > 0) {
                    short sample = sArr[start];
                    if (sample > 0) {
                        if (peak < sample) {
                            peak = sample;
                        }
                        waveWidth++;
                        start++;
                        continue;
                    }
                    // A half-wave that never passed the threshold ends the frame; the bits
                    // gathered so far are still passed to extractPayload.
                    if (peak <= highThreshold) {
                        if (debug) {
                            System.out.println("pulse err = " + peak);
                        }
                        break;
                    }
                    waveCount++;
                    if (debug) {
                        System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", waveWidth, waveCount, start, peak);
                    }
                } else {
                    short sample = sArr[start];
                    if (sample < 0) {
                        if (peak > sample) {
                            peak = sample;
                        }
                        waveWidth++;
                        start++;
                        continue;
                    }
                    if (peak >= lowThreshold) {
                        if (debug) {
                            System.out.println("pulse err = " + peak);
                        }
                        break;
                    }
                    waveCount++;
                    if (debug) {
                        System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", waveWidth, waveCount, start, peak);
                    }
                }
                // A full cycle is two half-waves; its width decides the bit.
                if (waveCount % 2 == 0) {
                    if (debug) {
                        System.out.println("waveCount = " + waveCount + " clockRange = " + cycleInfo.clockRange + " waveWidth = " + waveWidth);
                    }
                    // Only clock ranges 1 and 3 produce bits; for 0 or 2 nothing is recorded, so
                    // bitCount stays 0 and extractPayload rejects the frame as too short.
                    int clockRange = cycleInfo.clockRange;
                    if (clockRange == 1) {
                        // With cycle 22, widths 19 to 25 give a 0 bit, widths 14 to 18 give a 1
                        // bit, and any other width ends the frame.
                        int cycle = cycleInfo.cycle;
                        if (waveWidth >= cycle - 3 && waveWidth <= cycle + 3) {
                            bits[bitCount++] = (byte) 0;
                            if (waveWidth >= cycle - 1 && waveWidth <= cycle + 1) {
                                // checkNum counts cycles within one sample of the reference width
                                // and is what ranks competing valid frames.
                                checkNum++;
                            }
                            if (debug) {
                                System.out.println("0");
                            }
                        } else {
                            if (waveWidth < cycle - 8 || waveWidth > cycle - 4) {
                                if (debug) {
                                    System.out.println("waveWidth err = " + waveWidth);
                                }
                                break;
                            }
                            bits[bitCount++] = (byte) 1;
                            if (waveWidth >= cycle - 1 && waveWidth <= cycle + 1) {
                                checkNum++;
                            }
                            if (debug) {
                                System.out.println("1");
                            }
                        }
                        if (bitCount >= 3200) {
                            if (debug) {
                                System.out.printf("Buffer Overflow\n");
                            }
                            break;
                        }
                        // waveWidth is reset only after a full cycle, so at an even waveCount it
                        // spans both half-waves; the crossing sample starts the new count at 1.
                        waveWidth = 1;
                    } else if (clockRange == 3) {
                        // With cycle 50, widths 43 to 57 give a 0 bit, widths 30 to 42 give a 1
                        // bit, and any other width ends the frame.
                        int cycle = cycleInfo.cycle;
                        if (waveWidth >= cycle - 7 && waveWidth <= cycle + 7) {
                            bits[bitCount++] = (byte) 0;
                            if (waveWidth >= cycle - 1 && waveWidth <= cycle + 1) {
                                checkNum++;
                            }
                            if (debug) {
                                System.out.println("0");
                            }
                        } else {
                            if (waveWidth < cycle - 20 || waveWidth > cycle - 8) {
                                if (debug) {
                                    System.out.println("waveWidth err = " + waveWidth);
                                }
                                break;
                            }
                            bits[bitCount++] = (byte) 1;
                            if (waveWidth >= cycle - 1 && waveWidth <= cycle + 1) {
                                checkNum++;
                            }
                            if (debug) {
                                System.out.println("1");
                            }
                        }
                        if (bitCount >= 3200) {
                            if (debug) {
                                System.out.printf("Buffer Overflow\n");
                            }
                            break;
                        }
                        waveWidth = 1;
                    }
                }
                // The sample that broke the sign run becomes the first sample, and the first peak,
                // of the next half-wave.
                peak = sArr[start];
                start++;
            }
            int clockRange = cycleInfo.clockRange;
            // Until one frame validates, each attempt writes into decodeResult itself; later
            // attempts go into candidate, so a failed one cannot overwrite the kept result.
            if (lastCheckNum < 0) {
                extractPayload(decodeResult, bits, bitCount, clockRange);
                if (decodeResult.getErrorCode() == 0) {
                    lastClock = cycleInfo.clockRange;
                    if (debug) {
                        System.out.println("last_checkNum = " + checkNum);
                    }
                    lastCheckNum = checkNum;
                }
            } else {
                extractPayload(candidate, bits, bitCount, clockRange);
                if (candidate.getErrorCode() == 0) {
                    // A valid frame replaces the kept one if it has more well-centred cycles, or
                    // the same count at a lower clock range; for example, 40 at range 3 followed
                    // by 40 at range 1 keeps the range-1 frame.
                    if (checkNum > lastCheckNum) {
                        lastCheckNum = checkNum;
                        lastClock = cycleInfo.clockRange;
                        decodeResult = candidate;
                    } else if (checkNum == lastCheckNum) {
                        if (cycleInfo.clockRange < lastClock) {
                            lastCheckNum = checkNum;
                            lastClock = cycleInfo.clockRange;
                            decodeResult = candidate;
                        }
                    }
                    if (debug) {
                        System.out.println("last_checkNum = " + lastCheckNum);
                    }
                }
            }
        }
    }

    /**
     * Packs the bit stream into bytes of 8 data bits followed by an even parity bit and
     * validates the frame header, length, trailer and checksum.
     */
    public static void extractPayload(DecodeResult decodeResult, byte[] bArr, int length, int clock) {
        // Each byte uses 9 bits, 8 data bits then a parity bit, and 5 bits are left over; for
        // example, 293 bits give (293 - 5) / 9 = 32 bytes.
        int byteCount = (length - 5) / 9;
        byte[] out = new byte[byteCount];
        // Streams of 32 bits or fewer are rejected with -4 before any packing.
        if (length <= 32) {
            decodeResult.setErrorCode(-4);
            return;
        }
        int strippedIndex = 0;
        int check = 0;
        int packetLength = 0;
        int oneBits = 0;
        boolean inverted = false;
        // mask walks 128, 64 and on down to 1 over the 8 data bits, most significant first; after
        // the eighth shift it is 0, marking the next bit as parity.
        int mask = 128;
        for (int bufferIndex = 0; bufferIndex < length && strippedIndex < byteCount; bufferIndex++) {
            if (mask == 0) {
                // A leading 0x5A with wrong parity means the signal polarity is inverted.
                if (strippedIndex == 0 && out[0] == (byte) 90 && bArr[bufferIndex] != oneBits % 2) {
                    // The header 0xA5 inverted reads as 0x5A; both have four set bits, so the true
                    // parity bit 0 arrives as 1 and mismatches, and the flag then holds for every
                    // later byte.
                    inverted = true;
                }
                // The expected parity bit is the count of ones mod 2, so data plus parity hold an
                // even number of ones; an inverted stream flips both the expected bit and the
                // byte.
                int evenParity = oneBits % 2;
                if (inverted) {
                    evenParity ^= 1;
                    out[strippedIndex] = (byte) (out[strippedIndex] ^ 255);
                }
                if (bArr[bufferIndex] != evenParity) {
                    check++;
                }
                // The length is read only if the first three bytes passed parity: the low 4 bits
                // of byte 1 followed by byte 2, so 0x01 and 0x20 give 288; otherwise it stays 0.
                if (strippedIndex == 2 && check == 0) {
                    packetLength = (out[1] & 15) << 8 | (out[2] & 255);
                }
                strippedIndex++;
                oneBits = 0;
                mask = 128;
            } else {
                if (bArr[bufferIndex] == (byte) 1) {
                    out[strippedIndex] = (byte) (out[strippedIndex] | mask);
                    oneBits++;
                }
                mask >>= 1;
            }
        }
        if (debug) {
            for (int i = 0; i < byteCount; i++) {
                System.out.printf("%02X", out[i]);
            }
            System.out.println();
            System.out.printf("\nCheck Error Bytes:%d\n", check);
        }
        // Byte 0 must be the header 0xA5, read after any inversion.
        if (byteCount < 3) {
            decodeResult.setErrorCode(-4);
        } else if (out[0] != (byte) -91) {
            decodeResult.setErrorCode(-4);
        } else {
            // Removes the 5 framing bytes (header, two length bytes, checksum, trailer); the rest
            // must cover the declared payload, so a length of 10 needs 15 bytes, which is at least
            // 140 bits.
            byteCount -= 5;
            if (byteCount < packetLength) {
                decodeResult.setErrorCode(-5);
            } else if (out[packetLength + 4] != (byte) 90) {
                decodeResult.setErrorCode(-5);
            } else if (check > 0) {
                decodeResult.setErrorCode(-3);
            } else {
                // The byte after the payload holds the checksum; a mismatch returns -3 without
                // storing any data.
                int checksumIndex = packetLength + 3;
                if (Checksum.compute(out, 1, checksumIndex) != out[checksumIndex]) {
                    decodeResult.setErrorCode(-3);
                    return;
                }
                // clock is set only while the result holds no data, and setData receives the whole
                // array, header and trailer included.
                if (decodeResult.getDataLength() == 0) {
                    decodeResult.clock = clock;
                }
                decodeResult.setData(out);
            }
        }
    }

    /**
     * Looks for a run of regular preamble waves and returns the cycle measured from it,
     * or null when none is found.
     */
    public static CycleInfo detectCycle(short[] sArr, int start, int end, int clock, int option) {
        // With a negative clock only findSync's clock range is used; scanning still starts from
        // start, not from findSync's startIndex.
        if (clock < 0) {
            SyncResult syncResult = findSync(sArr, start, end);
            if (syncResult.startIndex < 0) {
                return null;
            }
            clock = syncResult.clock;
        }
        // Each sample past a threshold starts a trial preamble walk; if the walk fails, the scan
        // resumes after the sample where it stopped.
        for (; start < end; start++) {
            short peak = sArr[start];
            if (peak > highThreshold || peak < lowThreshold) {
                int index = start;
                int waveWidth = 0;
                int waveCount = 0;
                int negativeFloor = 0;
                int positiveFloor = 0;
                int totalWidth = 0;
                for (; index < end; index++) {
                    if (peak == 0) {
                        short sample = sArr[index];
                        if (sample != 0) {
                            waveWidth++;
                            peak = sample;
                        }
                    } else {
                        if (peak > 0) {
                            short sample = sArr[index];
                            if (sample > 0) {
                                if (peak < sample) {
                                    peak = sample;
                                }
                                waveWidth++;
                                continue;
                            }
                            if (debug) {
                                System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", waveWidth, waveCount, index, peak);
                            }
                            int[] range = WAVE_WIDTH_RANGES[clock];
                            int minWidth = range[0];
                            // A half-wave extends the preamble only if its width fits the range
                            // and its peak passes the threshold and exceeds half the previous
                            // same-polarity peak; after a 6000 peak, the next positive peak must
                            // exceed 3000.
                            if (waveWidth < minWidth || waveWidth > range[1] || peak <= highThreshold || peak <= positiveFloor) {
                                // A half-wave that is too short but strong, after at least 20
                                // preamble half-waves, marks the data start, placed at that
                                // half-wave's first sample.
                                if (waveWidth < minWidth && waveCount >= 20 && peak > highThreshold) {
                                    int dataStart = index - waveWidth;
                                    if (debug) {
                                        System.out.printf("startAt=%d, dataStartAt=%d, waveCount=%d\n", start, dataStart, waveCount);
                                    }
                                    return makeCycleInfo(dataStart, totalWidth, waveCount, clock);
                                }
                                if (debug) {
                                    System.out.printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n", index, waveWidth, peak);
                                }
                                break;
                            }
                            // totalWidth over waveCount is the average half-wave width that
                            // makeCycleInfo turns into the reference cycle.
                            waveCount++;
                            totalWidth += waveWidth;
                            positiveFloor = peak / 2;
                            // More than 240 half-waves counts as no preamble, and the scan moves
                            // on.
                            if (waveCount > 240) {
                                if (debug) {
                                    System.out.println("Too Long Pre cycles!");
                                }
                                break;
                            }
                            peak = sArr[index];
                        } else {
                            short sample = sArr[index];
                            if (sample < 0) {
                                if (peak > sample) {
                                    peak = sample;
                                }
                                waveWidth++;
                                continue;
                            }
                            if (debug) {
                                System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", waveWidth, waveCount, index, peak);
                            }
                            int[] range = WAVE_WIDTH_RANGES[clock];
                            int minWidth = range[0];
                            if (waveWidth < minWidth || waveWidth > range[1] || peak >= lowThreshold || peak >= negativeFloor) {
                                if (waveWidth < minWidth && waveCount >= 20 && peak < lowThreshold) {
                                    int dataStart = index - waveWidth;
                                    if (debug) {
                                        System.out.printf("startAt=%d, dataStartAt=%d, waveCount=%d\n", start, dataStart, waveCount);
                                    }
                                    return makeCycleInfo(dataStart, totalWidth, waveCount, clock);
                                }
                                if (debug) {
                                    System.out.printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n", index, waveWidth, peak);
                                }
                                break;
                            }
                            waveCount++;
                            totalWidth += waveWidth;
                            negativeFloor = peak / 2;
                            if (waveCount > 240) {
                                if (debug) {
                                    System.out.println("Too Long Pre cycles!");
                                }
                                break;
                            }
                            peak = sArr[index];
                        }
                        // Unlike decodeRange, the width here resets after every half-wave, so each
                        // one is measured alone.
                        waveWidth = 1;
                    }
                }
                // The for loop's increment then moves one past the sample where the walk ended.
                start = index;
            }
        }
        return null;
    }

    // Returns -1 while the last 500 samples still hold more than three valid waves, else endIndex.
    public static int checkSignalEnd(short[] sArr, int startIndex, int endIndex) {
        // Walks backwards from endIndex - 1 over at most 500 samples toward startIndex, counting
        // consecutive half-waves 3 to 52 samples wide whose peaks pass the thresholds; any other
        // half-wave resets the count to 0.
        int waveCount = 0;
        int remaining = 500;
        // endIndex must be at least 1 for this read.
        short preVal = sArr[endIndex - 1];
        int curWaveWidth = 0;
        for (int i = endIndex - 1; i >= startIndex && remaining > 0; i--) {
            remaining--;
            if (preVal == 0) {
                if (sArr[i] != (short) 0) {
                    curWaveWidth++;
                    preVal = sArr[i];
                }
            } else if (preVal > 0) {
                if (sArr[i] > (short) 0) {
                    if (preVal < sArr[i]) {
                        preVal = sArr[i];
                    }
                    curWaveWidth++;
                } else {
                    if (curWaveWidth < 3 || curWaveWidth > 52 || preVal <= highThreshold) {
                        waveCount = 0;
                    } else {
                        waveCount++;
                    }
                    curWaveWidth = 1;
                    preVal = sArr[i];
                }
            } else if (sArr[i] < (short) 0) {
                if (preVal > sArr[i]) {
                    preVal = sArr[i];
                }
                curWaveWidth++;
            } else {
                if (curWaveWidth < 3 || curWaveWidth > 52 || preVal >= lowThreshold) {
                    waveCount = 0;
                } else {
                    waveCount++;
                }
                curWaveWidth = 1;
                preVal = sArr[i];
            }
            // Four valid half-waves in a row are enough to return -1; a half-wave still open when
            // the window runs out is never counted.
            if (waveCount > 3) {
                endIndex = -1;
                break;
            }
        }
        return endIndex;
    }

    /**
     * Finds the first run of more than 20 half-waves of steady width and reports where it
     * starts and which clock range its width falls into.
     */
    public static SyncResult findSync(short[] sArr, int startIndex, int endIndex) {
        // score is set to 0 and never changed here.
        SyncResult syncResult = new SyncResult();
        syncResult.startIndex = -1;
        syncResult.clock = -1;
        syncResult.score = 0;
        short first = sArr[0];
        for (; startIndex < endIndex; startIndex++) {
            short peak = sArr[startIndex];
            // A sample past a threshold starts a trial walk; if the walk breaks, the scan resumes
            // after the point it reached.
            if (peak > highThreshold || peak < lowThreshold) {
                int lastClock = -1;
                int clock = -1;
                int waveWidth = 0;
                int negativeFloor = 0;
                int positiveFloor = 0;
                int lastWidth = 0;
                int steadyCount = 0;
                int index;
                for (index = startIndex; index < endIndex; index++) {
                    if (peak == 0) {
                        short sample = sArr[index];
                        if (sample != 0) {
                            waveWidth++;
                            peak = sample;
                        }
                    } else {
                        short sample;
                        if (peak > 0) {
                            sample = sArr[index];
                            if (sample <= 0) {
                                // A half-wave outside 3 to 28 samples, too weak, or below half the
                                // previous same-polarity peak ends the walk.
                                if (waveWidth < 3 || waveWidth > 28 || peak <= highThreshold || peak <= positiveFloor) {
                                    break;
                                }
                                if (waveWidth <= 8) {
                                    clock = 0;
                                } else if (waveWidth <= 13) {
                                    clock = 1;
                                } else if (waveWidth <= 21) {
                                    clock = 2;
                                } else {
                                    clock = 3;
                                }
                                // A half-wave continues the steady run only if it is in the same
                                // bucket and within 2 samples of the previous width; 10 then 12
                                // continues, while 10 then 13 restarts the run at 1.
                                if (lastClock < 0 || clock != lastClock || Math.abs(lastWidth - waveWidth) > 2) {
                                    steadyCount = 1;
                                } else {
                                    steadyCount++;
                                }
                                positiveFloor = peak / 2;
                                peak = sArr[index];
                                lastWidth = waveWidth;
                                lastClock = clock;
                                waveWidth = 1;
                            } else {
                                if (sample > peak) {
                                    peak = sample;
                                }
                                waveWidth++;
                            }
                        } else {
                            sample = sArr[index];
                            if (sample >= 0) {
                                if (waveWidth < 3 || waveWidth > 28 || peak >= lowThreshold || peak >= negativeFloor) {
                                    break;
                                }
                                if (waveWidth <= 8) {
                                    clock = 0;
                                } else if (waveWidth <= 13) {
                                    clock = 1;
                                } else if (waveWidth <= 21) {
                                    clock = 2;
                                } else {
                                    clock = 3;
                                }
                                if (lastClock < 0 || clock != lastClock || Math.abs(lastWidth - waveWidth) > 2) {
                                    steadyCount = 1;
                                } else {
                                    steadyCount++;
                                }
                                negativeFloor = peak / 2;
                                peak = sArr[index];
                                lastWidth = waveWidth;
                                lastClock = clock;
                                waveWidth = 1;
                            } else {
                                if (sample < peak) {
                                    peak = sample;
                                }
                                waveWidth++;
                            }
                        }
                        // The 21st steady half-wave in a row returns success; startIndex is where
                        // this walk began, which can lie before the steady run if the run
                        // restarted during the walk.
                        if (steadyCount > 20) {
                            syncResult.startIndex = startIndex;
                            syncResult.clock = clock;
                            if (debug) {
                                System.out.println("startIndex = " + syncResult.startIndex + " clock = " + syncResult.clock);
                            }
                            return syncResult;
                        }
                    }
                }
                // The for loop's increment then moves one past the sample where the walk broke.
                startIndex = index;
            }
        }
        return syncResult;
    }

    /**
     * Derives the reference cycle and the tolerance bounds from the average half-wave width;
     * waveCount must be nonzero, and detectCycle calls this only with at least 20.
     */
    public static CycleInfo makeCycleInfo(int dataStart, int totalWidth, int waveCount, int clockRange) {
        CycleInfo cycleInfo = new CycleInfo();
        cycleInfo.clockRange = clockRange;
        cycleInfo.dataStartAt = dataStart;
        // For example, 30 half-waves totalling 330 samples give cycle 22, min ceil(16.5) = 17, max
        // ceil(28.6) = 29, minHalf floor(7.7) = 7 and maxHalf floor(15.4) = 15.
        cycleInfo.cycle = (int) Math.round(2.0d * totalWidth / waveCount);
        // Integer division happens before rounding, so halfCycle is the truncated average: 345
        // over 30 gives 11, not 11.5 rounded up to 12.
        cycleInfo.halfCycle = Math.round(totalWidth / waveCount);
        cycleInfo.min = (int) Math.ceil((totalWidth * 2 * 0.75d) / waveCount);
        cycleInfo.max = (int) Math.ceil((totalWidth * 2 * 1.3d) / waveCount);
        cycleInfo.minHalf = (int) Math.floor((totalWidth * 0.7d) / waveCount);
        cycleInfo.maxHalf = (int) Math.floor((totalWidth * 1.4d) / waveCount);
        if (debug) {
            System.out.printf("cycle=%d, min=%d, max=%d, minHalf=%d, maxHalf=%d\n", cycleInfo.cycle, cycleInfo.min, cycleInfo.max, cycleInfo.minHalf, cycleInfo.maxHalf);
        }
        return cycleInfo;
    }
}
