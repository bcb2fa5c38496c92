package app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;

/**
 * Audio settings of the reader SDK: the two recording sources a reader may answer on (the audio
 * profiles list them as formats or channels), and the output stream kept at full volume while a
 * reader is powered from it.
 */
public final class AudioFormats {
    public static final int SOURCE_PRIMARY = MediaRecorder.AudioSource.MIC;
    public static final int SOURCE_SECONDARY = MediaRecorder.AudioSource.VOICE_RECOGNITION;
    public static final int FORMAT_PRIMARY = SOURCE_PRIMARY;
    public static final int FORMAT_SECONDARY = SOURCE_SECONDARY;
    public static final int CHANNEL_MONO = SOURCE_PRIMARY;
    public static final int CHANNEL_STEREO = SOURCE_SECONDARY;

    public static Context appContext;
    /** Volume of the stream before prepareStream raised it, -1 when not raised. */
    public static int savedVolume = -1;
    public static int savedStream = -1;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static AudioManager audio(Context context) {
        Context c = context != null ? context : appContext;
        return c == null ? null : (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Raises the stream to its maximum volume, remembering the user's volume once. */
    public static synchronized void prepareStream(Context context, int stream) {
        AudioManager am = audio(context);
        if (am == null) {
            return;
        }
        if (savedVolume < 0) {
            savedVolume = am.getStreamVolume(stream);
            savedStream = stream;
        }
        am.setStreamVolume(stream, am.getStreamMaxVolume(stream), 0);
    }

    /** Sets the maximum volume again, for models that lower it while recording. */
    public static void fixStream(Context context, int stream) {
        AudioManager am = audio(context);
        if (am != null) {
            am.setStreamVolume(stream, am.getStreamMaxVolume(stream), 0);
        }
    }

    /** Puts the user's volume back. */
    public static synchronized void restoreStream(Context context, int stream) {
        AudioManager am = audio(context);
        if (am != null && savedVolume >= 0 && savedStream == stream) {
            am.setStreamVolume(stream, savedVolume, 0);
            savedVolume = -1;
        }
    }

    public static void release(Context context) {
        if (savedStream >= 0) {
            restoreStream(context, savedStream);
        }
    }
}
