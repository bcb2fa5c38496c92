/*
 * Holds a single OneTrack analytics instance, created on first access from MiLogUploader.context
 * in SDK mode, with its custom privacy policy switched on and immediately marked as accepted.
 */
package com.xiaomi.milogsdk.holder

import com.xiaomi.milogsdk.MiLogUploader
import com.xiaomi.onetrack.Configuration
import com.xiaomi.onetrack.OneTrack

/**
 * OneTrack
 */
internal object AnalyticsTracker {
    @JvmField
    val oneTrack: OneTrack = OneTrack.createInstance(
        MiLogUploader.context, Configuration.Builder().apply {
            setAppId("YOUR_ONETRACK_APP_ID")
            setMode(OneTrack.Mode.SDK)
            setChannel("appstore")
            setUseCustomPrivacyPolicy(true)
        }.build()
    ).apply { setCustomPrivacyPolicyAccepted(true) }
}
