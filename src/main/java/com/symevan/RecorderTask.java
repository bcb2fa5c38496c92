package com.symevan;

import android.media.AudioFormat;
import android.media.AudioRecord;

/**
 * Runs a RecordingTask: records 20 ms chunks until the task is stopped.
 */
public final class RecorderTask implements Runnable {
    public final RecordingTask task;

    public RecorderTask(RecordingTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        RecordingTask t = task;
        try {
            int chunk = t.sampleRate / 50;
            int min = AudioRecord.getMinBufferSize(t.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord recorder = new AudioRecord(t.source, t.sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, chunk * 8));
            t.recorder = recorder;
            recorder.startRecording();
            short[] buffer = new short[chunk];
            while (t.running) {
                int n = recorder.read(buffer, 0, chunk);
                if (n > 0) {
                    short[] copy = new short[n];
                    System.arraycopy(buffer, 0, copy, 0, n);
                    t.chunks.add(copy);
                }
            }
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            t.stopped = true;
        }
    }
}
