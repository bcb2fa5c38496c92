package com.symevan;

/**
 * The settings tried while configuring a reader, read from an audio profile.
 */
public final class FrequencyTable {
    public final AudioProfile profile;

    public FrequencyTable(AudioProfile profile) {
        this.profile = profile;
    }

    public int[] frequencies() {
        return profile.frequencies();
    }

    public int[] sources() {
        return profile.sources();
    }

    public int[] sampleRates() {
        return profile.sampleRates();
    }

    public short[][] levels() {
        return profile.levels();
    }
}
