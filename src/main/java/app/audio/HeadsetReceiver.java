/*
 * Reacts to headset-plug and media-button broadcasts for a SwiperReader. Media-button broadcasts
 * are aborted. Headset-plug broadcasts update the reader's plugged flag and notify its
 * ReaderContext, but only when the plugged state actually changes.
 */
package app.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class HeadsetReceiver extends BroadcastReceiver {

    public final SwiperReader reader;

    public HeadsetReceiver(SwiperReader swiperReader) {
        this.reader = swiperReader;
    }

    public HeadsetReceiver(SwiperReader swiperReader, HeadsetReceiver ignored) {
        this(swiperReader);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Aborting only affects ordered broadcasts, which this receiver sees early because it is
        // registered at maximum priority.
        if (intent.getAction().equalsIgnoreCase("android.intent.action.MEDIA_BUTTON")) {
            abortBroadcast();
        }
        if (intent.getAction().equalsIgnoreCase("android.intent.action.HEADSET_PLUG")) {
            boolean plugged = HeadsetMonitor.isPluggedIn(intent);
            // Comparing with the stored flag drops repeats, such as the sticky intent delivered on
            // registration, so each callback fires once per change.
            if (SwiperReader.isHeadsetPlugged(this.reader) && !plugged) {
                SwiperReader.setHeadsetPlugged(this.reader, false);
                SwiperReader.getContext(this.reader).onHeadsetRemoved();
            } else if (!SwiperReader.isHeadsetPlugged(this.reader) && plugged) {
                SwiperReader.setHeadsetPlugged(this.reader, true);
                SwiperReader.getContext(this.reader).onHeadsetInserted();
            }
        }
    }
}
