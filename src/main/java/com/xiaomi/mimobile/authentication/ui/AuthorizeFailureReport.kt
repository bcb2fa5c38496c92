/*
 * Switches to the main thread, returns result code 1018 with the exception message, then finishes
 * the activity.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.mihttp.net.utils.withMain

internal suspend fun LivenessDetectionActivity.reportAuthorizeFailure(e: Throwable) =
    withMain {
        callbackActivityResult(
            this@reportAuthorizeFailure,
            1018,
            "SDK联网授权失败:${e.message}",
        )
        finish()
    }
