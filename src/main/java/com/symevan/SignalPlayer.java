package com.symevan;

import android.media.AudioTrack;

import java.io.Closeable;

/**
 * Plays the tone that powers the reader, from the right channel of the jack. finished is set
 * once the tone has run for the power-up time (timeout ms).
 */
public final class SignalPlayer {
    public final SwipeHandler handler;
    public final int sampleRate;
    public final short timeout;
    /** The level pattern of one tone period, "0" for a plain square wave, and its half length in samples. */
    public final String pattern;
    public final int halfPeriod;
    public final boolean highRate;
    public volatile boolean running;
    public volatile boolean stopped = true;
    public volatile boolean finished;
    public AudioTrack track;
    public Closeable sender;
    public Closeable sink;

    public SignalPlayer(SwipeHandler handler, int sampleRate, short timeout, String pattern, int halfPeriod, boolean highRate) {
        this.handler = handler;
        this.sampleRate = sampleRate;
        this.timeout = timeout;
        this.pattern = pattern;
        this.halfPeriod = halfPeriod;
        this.highRate = highRate;
    }
}
