package app.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays to the reader: a steady square tone that powers it, and, when the context is sending, the
 * prepared command frame in Manchester code (each bit two half-bits of HALF_BIT samples, 1 as
 * high then low, 0 as low then high, most significant bit first).
 */
public final class ManchesterAudioSender {
    public static final int SAMPLE_RATE = 44100;
    public static final int HALF_BIT = 4;
    public static final short LEVEL = 24000;
    /** Half period of the power tone, in samples; longer than any run Manchester code has. */
    public static final int TONE_HALF = 20;
    public final ReaderContext context;
    public volatile boolean running = false;
    public byte[] buffer = new byte[0];
    public final byte[] tone;
    public Thread thread;

    public ManchesterAudioSender(ReaderContext context) {
        this.context = context;
        short[] pcm = new short[TONE_HALF * 2 * 50];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (i / TONE_HALF) % 2 == 0 ? LEVEL : (short) -LEVEL;
        }
        tone = toBytes(pcm);
    }

    public static byte[] toBytes(short[] pcm) {
        byte[] out = new byte[pcm.length * 2];
        for (int i = 0; i < pcm.length; i++) {
            out[2 * i] = (byte) pcm[i];
            out[2 * i + 1] = (byte) (pcm[i] >> 8);
        }
        return out;
    }

    /** Encodes the frame into the buffer played next and returns the buffer's size in bytes. */
    public int prepareBuffer(byte[] frame) {
        short[] pcm = new short[frame.length * 8 * 2 * HALF_BIT];
        int at = 0;
        for (byte b : frame) {
            for (int mask = 128; mask > 0; mask >>= 1) {
                short first = (b & mask) != 0 ? LEVEL : (short) -LEVEL;
                for (int i = 0; i < HALF_BIT; i++) {
                    pcm[at++] = first;
                }
                for (int i = 0; i < HALF_BIT; i++) {
                    pcm[at++] = (short) -first;
                }
            }
        }
        buffer = toBytes(pcm);
        return buffer.length;
    }

    public boolean isRunning() {
        return running;
    }

    public void startSending() {
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(this::play, "ManchesterAudioSender");
        thread.start();
    }

    public void stop() {
        running = false;
        try {
            thread.join(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void play() {
        int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, tone.length), AudioTrack.MODE_STREAM);
        try {
            track.play();
            while (running) {
                if (ReaderContext.isSending(context)) {
                    byte[] frame = buffer;
                    track.write(frame, 0, frame.length);
                    ReaderContext.setSending(context, false);
                    context.onSent();
                } else {
                    track.write(tone, 0, tone.length);
                }
                // A real track blocks in write; this pause keeps the loop from spinning where it does not.
                Thread.sleep(5L);
            }
            track.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            track.release();
            running = false;
        }
    }
}
