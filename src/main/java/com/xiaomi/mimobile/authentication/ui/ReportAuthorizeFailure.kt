/*
 * Switches to the main thread to report an authorization failure and close the activity.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.mihttp.net.utils.withMain

/**
 * 在主线程处理授权失败
 */
suspend fun IdentityCardDetectionActivity.reportAuthorizeFailure(t: Throwable) {
    withMain {
        showAuthorizeFailure(t)
    }
}
