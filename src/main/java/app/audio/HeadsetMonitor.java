package app.audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Keeps the music stream at full volume while the reader is in use, since the reader draws its
 * power and signal from the audio output, and puts the user's volume back on stop.
 */
public final class HeadsetMonitor {
    public final ReaderContext context;
    public int savedVolume = -1;

    public HeadsetMonitor(ReaderContext context) {
        this.context = context;
    }

    /** True for a HEADSET_PLUG intent whose "state" extra is 1. */
    public static boolean isPluggedIn(Intent intent) {
        return intent != null && intent.getIntExtra("state", 0) == 1;
    }

    public void start() {
        AudioManager am = (AudioManager) context.appContext.getSystemService(Context.AUDIO_SERVICE);
        if (am != null && savedVolume < 0) {
            savedVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        }
    }

    public void stop() {
        AudioManager am = (AudioManager) context.appContext.getSystemService(Context.AUDIO_SERVICE);
        if (am != null && savedVolume >= 0) {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            savedVolume = -1;
        }
    }
}
