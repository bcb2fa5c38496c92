/*
 * Wraps one OneTrack instance behind a lazily created singleton. One of the two init overloads
 * must run first. Until then oneTrack stays null, and every forwarding method does nothing through
 * its safe call. The appId/channel overload builds a fixed configuration and hands it to the
 * Configuration overload. That overload creates the instance and sets the global debug, test and
 * crash-hook state.
 */
package com.xiaomi.mobile.onetrack

import android.content.Context
import com.xiaomi.onetrack.Configuration
import com.xiaomi.onetrack.OneTrack
import com.xiaomi.onetrack.ServiceQualityEvent

class OneTrackManager private constructor() {

    /**
     * Null before any init, and replaced on each init call.
     */
    private var oneTrack: OneTrack? = null

    companion object {
        val instance:OneTrackManager by lazy {
            OneTrackManager()
        }

    }

    fun clearCommonProperty() {
        oneTrack?.clearCommonProperty()
    }

    fun init(
        context: Context,
        config: Configuration
    ) {
        oneTrack = OneTrack.createInstance(context, config)
        // Debug and test modes are turned off on every init, whatever the configuration passed in.
        OneTrack.setDebugMode(false)
        OneTrack.setTestMode(false)
        OneTrack.registerCrashHook(context)
    }

    fun login(userId: String, userIdType: OneTrack.UserIdType, params: Map<String, Any>?) {
        // The fourth argument is always passed as false here.
        oneTrack?.login(userId, userIdType, params, false)
    }

    fun logout() {
        oneTrack?.logout()
    }

    fun removeCommonProperty(name: String) {
        oneTrack?.removeCommonProperty(name)
    }

    fun setCommonProperty(
        properties: Map<String, Any>
    ) {
        oneTrack?.setCommonProperty(properties)
    }

    fun setDynamicCommonProperty(
        provider: OneTrack.ICommonPropertyProvider
    ) {
        oneTrack?.setDynamicCommonProperty(provider)
    }

    fun setUserProfile(userProfile: Map<String, Any>) {
        oneTrack?.setUserProfile(userProfile)
    }

    fun track(eventName: String, params: Map<String, Any>) {
        oneTrack?.track(eventName, params)
    }

    fun trackPluginEvent(
        pluginId: String,
        eventName: String,
        params: Map<String, Any>
    ) {
        oneTrack?.trackPluginEvent(pluginId, eventName, params)
    }

    fun trackServiceQualityEvent() {
        // Sends an event built from a builder with no fields set.
        val builder: ServiceQualityEvent.Builder = ServiceQualityEvent.Builder()
        oneTrack?.trackServiceQualityEvent(builder.build())
    }

    fun init(context: Context, appId: String, channel: String) {
        val configurationBuilder = Configuration.Builder()
        // These settings are the same for every caller; only appId and channel vary.
        configurationBuilder.setInternational(false)
            .setMode(OneTrack.Mode.APP)
            .setExceptionCatcherEnable(true)
            .setAutoTrackActivityAction(true)
            .setAppId(appId)
            .setChannel(channel)
        val configuration = configurationBuilder.build()
        init(context, configuration)
    }

}
