package app.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records the reader's signal from the microphone line of the jack and hands it to the
 * SampleQueue in chunks of at most 2205 samples (50 ms at 44.1 kHz), the size DecodeTask expects.
 */
public final class CardDetector {
    public static final int SAMPLE_RATE = 44100;
    public static final int CHUNK = 2205;
    public final ReaderContext context;
    public final SampleQueue queue;
    public volatile boolean detecting = false;
    public Thread thread;

    public CardDetector(ReaderContext context, SampleQueue queue) {
        this.context = context;
        this.queue = queue;
    }

    public boolean isDetecting() {
        return detecting;
    }

    public void start() {
        if (detecting) {
            return;
        }
        detecting = true;
        thread = new Thread(this::record, "CardDetector");
        thread.start();
    }

    public void stopDetect() {
        detecting = false;
        try {
            thread.join(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void record() {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, CHUNK * 4));
        try {
            recorder.startRecording();
            short[] buffer = new short[CHUNK];
            while (detecting) {
                int n = recorder.read(buffer, 0, CHUNK);
                if (n > 0) {
                    short[] chunk = new short[n];
                    System.arraycopy(buffer, 0, chunk, 0, n);
                    queue.offer(chunk);
                }
            }
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            recorder.release();
            detecting = false;
        }
    }
}
