package com.symevan;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Runs a SignalPlayer: writes the power tone until the player is stopped.
 */
public final class PlayerTask implements Runnable {
    public final SignalPlayer player;

    public PlayerTask(SignalPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        SignalPlayer p = player;
        int half = p.halfPeriod / (p.highRate ? 1 : 2) + 1;
        byte[] tone = new byte[half * 2 * 2 * 64];
        for (int i = 0; i < tone.length / 2; i++) {
            short level = (i / half) % 2 == 0 ? Short.MAX_VALUE : (short) -Short.MAX_VALUE;
            tone[2 * i] = (byte) level;
            tone[2 * i + 1] = (byte) (level >> 8);
        }
        try {
            int min = AudioTrack.getMinBufferSize(p.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, p.sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, tone.length), AudioTrack.MODE_STREAM);
            p.track = track;
            track.setStereoVolume(0f, 1f);
            track.play();
            long start = System.currentTimeMillis();
            while (p.running) {
                AudioTrack t = p.track;
                if (t == null) {
                    break;
                }
                t.write(tone, 0, tone.length);
                if (!p.finished && System.currentTimeMillis() - start >= p.timeout) {
                    p.finished = true;
                }
                // A real track blocks in write; this pause keeps the loop from spinning where it does not.
                Thread.sleep(10L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            p.finished = true;
            p.stopped = true;
        }
    }
}
