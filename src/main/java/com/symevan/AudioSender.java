package com.symevan;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Sends commands to the reader as audio. Each byte goes most significant bit first after a
 * preamble of sixteen 0 bits and one 1 bit; every bit cell is baud-rate long, starts at levelHigh
 * and ends at levelLow, with one change of level in the middle for a 0 and three for a 1. Equal
 * levels send silence.
 */
public final class AudioSender {
    public static volatile boolean muted;
    public final SwipeHandler handler;
    public final int baudRate;
    public final int sampleRate;
    public final int source;
    public final short levelLow;
    public final short levelHigh;
    public final boolean highRate;
    public final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    public volatile boolean active;
    public AudioTrack track;
    public Thread thread;

    public AudioSender(SwipeHandler handler, int baudRate, int sampleRate, int source, short levelLow, short levelHigh, boolean highRate) {
        this.handler = handler;
        this.baudRate = baudRate;
        this.sampleRate = sampleRate;
        this.source = source;
        this.levelLow = levelLow;
        this.levelHigh = levelHigh;
        this.highRate = highRate;
    }

    public static void mute(boolean enabled) {
        muted = enabled;
    }

    public boolean isActive() {
        return active;
    }

    public synchronized void start() {
        if (active) {
            return;
        }
        int min = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(min, 4096), AudioTrack.MODE_STREAM);
        track.play();
        active = true;
        thread = new Thread(this::run, "AudioSender");
        thread.start();
    }

    /** Queues a command given as hex bytes separated by spaces. */
    public void send(String hex) {
        String[] tokens = hex.trim().split("\\s+");
        byte[] data = new byte[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            data[i] = (byte) Integer.parseInt(tokens[i], 16);
        }
        queue.add(encode(data));
    }

    /** The 16-bit little-endian samples of one command. */
    public byte[] encode(byte[] data) {
        int cell = sampleRate / baudRate;
        int bits = 17 + data.length * 8 + 4;
        byte[] pcm = new byte[bits * cell * 2];
        int at = 0;
        for (int bit = 0; bit < bits; bit++) {
            int index = bit - 17;
            boolean one = bit == 16 || (index >= 0 && index < data.length * 8 && (data[index / 8] & (0x80 >> (index % 8))) != 0);
            int parts = one ? 4 : 2;
            for (int i = 0; i < cell; i++) {
                short level = (i * parts / cell) % 2 == 0 ? levelHigh : levelLow;
                pcm[at++] = (byte) level;
                pcm[at++] = (byte) (level >> 8);
            }
        }
        return pcm;
    }

    public void run() {
        try {
            while (active) {
                byte[] pcm = queue.poll(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                if (pcm != null && !muted) {
                    synchronized (this) {
                        if (track != null) {
                            track.write(pcm, 0, pcm.length);
                        }
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void close() {
        active = false;
        if (thread != null) {
            thread.interrupt();
        }
        if (track != null) {
            track.release();
            track = null;
        }
    }
}
