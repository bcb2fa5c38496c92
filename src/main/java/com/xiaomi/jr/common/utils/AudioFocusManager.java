/*
 * Keeps one shared focus listener in a singleton so the same listener object is passed to
 * requestAudioFocus and later to abandonAudioFocus. The listener reports true to the callback on
 * any kind of focus loss.
 */
package com.xiaomi.jr.common.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * WARNING: 如果和SoundPool配合使用要注意，AudioFocusManager默认用了AUDIOFOCUS_GAIN，AUDIOFOCUS_LOSS会停播，对控制的Audio stream可能也有影响。
 */
public class AudioFocusManager {

    private AudioManager.OnAudioFocusChangeListener focusChangeListener;

    private static AudioFocusManager instance;

    private AudioFocusManager() {
    }

    public synchronized static AudioFocusManager getInstance() {
        if (instance == null) {
            instance = new AudioFocusManager();
        }
        return instance;
    }

    public void requestAudioFocus(Context context, final Callback<Boolean> callback) {
        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The listener is created only once until focus is abandoned, so a callback passed to a
        // later request is ignored while an earlier listener is still set.
        if (focusChangeListener == null) {
            focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                        callback.onResult(true);
                    }
                }
            };
        }
        am.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }


    public void abandonAudioFocus(Context context) {
        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (focusChangeListener != null) {
            am.abandonAudioFocus(focusChangeListener);
            // Cleared so the next request builds a new listener with its caller's callback.
            focusChangeListener = null;
        }
    }
}
