/*
 * Sends a network failure to the callback on the main thread, with a fixed message, the SDK's
 * network error code and null for every other argument.
 */
package com.xiaomi.mimobile.authentication

import com.xiaomi.mimobile.mihttp.net.utils.withMain

internal suspend fun notifyNetworkError(callback: CheckNumberCallback) {
    withMain {
        callback.onCheckNumber(
            null,
            null,
            null,
            "网络错误，请稍后重试",
            MiAuthenticationSDK.NETWORK_ERROR_CODE,
            null,
            null,
            null,
            null,
        )
    }
}
