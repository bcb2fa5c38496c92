package com.symevan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Powers the handler on when a reader is plugged into the jack and off when it is pulled out.
 */
public final class HeadsetReceiver extends BroadcastReceiver {
    public final SwipeHandler handler;

    public HeadsetReceiver(SwipeHandler handler, byte unused) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.getIntExtra("state", 0) == 1) {
            SwipeHandler.notifyConnected(handler);
        } else if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) || AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            SwipeHandler.notifyDisconnected(handler);
        }
    }
}
