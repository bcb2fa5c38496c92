package com.symevan;

/**
 * The settings tried while configuring a reader, read from an audio profile.
 */
public final class FrequencyTable {
    public final cB profile;

    public FrequencyTable(cB profile) {
        this.profile = profile;
    }

    public int[] frequencies() {
        return profile.a();
    }

    public int[] sources() {
        return profile.b();
    }

    public int[] sampleRates() {
        return profile.c();
    }

    public short[][] levels() {
        return profile.d();
    }
}
