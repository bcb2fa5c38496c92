/*
 * Wraps a single OneTrack instance. init creates it with IMEI, GAID and IMSI collection, exception
 * catching and automatic activity tracking switched off, and track forwards events to it.
 */
package com.xiaomi.mimobile.authentication.statistics

import android.content.Context
import com.xiaomi.log.MiLogan
import com.xiaomi.onetrack.Configuration
import com.xiaomi.onetrack.OneTrack

object OneTrackManager {

    private const val TAG = "OneTrackManager"

    private var oneTrack: OneTrack? = null

    /**
     * Calling init again replaces the stored instance with a new one.
     */
    fun init(context: Context, appId: String, channel: String = "xiaomi") {
        oneTrack = OneTrack.createInstance(
            context,
            Configuration.Builder()
                .setInternational(false)
                .setMode(OneTrack.Mode.SDK)
                .setExceptionCatcherEnable(false)
                .setAutoTrackActivityAction(false)
                .setAppId(appId)
                .setChannel(channel)
                .setImeiEnable(false)
                .setGAIDEnable(false)
                .setImsiEnable(false)
                .build()
        )
        MiLogan.v("OneTrackManager initialized with appId=$appId")
    }

    /**
     * Events sent before init are logged and discarded, not queued.
     */
    fun track(eventName: String, params: Map<String, String>) {
        if (oneTrack != null) {
            oneTrack?.track(eventName, params)
        } else {
            MiLogan.v("$TAG not initialized, skip track: $eventName")
        }
    }
}
