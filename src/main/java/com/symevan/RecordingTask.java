package com.symevan;

import android.media.AudioRecord;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The recording side of a session: the source and rate it records at, the reader signal
 * frequency it listens for, and the recorded chunks waiting for the DecoderThread.
 */
public final class RecordingTask {
    public final int frequency;
    public final int sampleRate;
    public final int source;
    public final LinkedBlockingQueue<short[]> chunks = new LinkedBlockingQueue<>();
    public volatile boolean running;
    public volatile boolean stopped = true;
    public volatile AudioRecord recorder;

    public RecordingTask(int frequency, int sampleRate, int source) {
        this.frequency = frequency;
        this.sampleRate = sampleRate;
        this.source = source;
    }
}
