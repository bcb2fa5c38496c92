package com.symevan;

import app.util.AudioFormats;

/**
 * Fixed settings for a known phone model, used instead of a scan when enabled.
 */
public final class AutoConfig {
    public boolean enabled;
    public int frequency = 8000;
    public int source = AudioFormats.SOURCE_PRIMARY;
    public short levelLow = 0;
    public short levelHigh = 32767;
    public int sampleRate = 22050;
}
