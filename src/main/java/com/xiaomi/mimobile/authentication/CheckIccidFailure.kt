/*
 * Reports a failed ICCID check by passing false and the localized network-error string resource to
 * the callback.
 */
package com.xiaomi.mimobile.authentication

import com.xiaomi.mimobile.mihttp.net.utils.withMain

internal suspend fun MiAuthenticationSDK.reportIccidNetError(callback: CheckIccidCallback) {
    withMain {
        callback.onCheckIccidResponse(
            false,
            app.resources.getString(R.string.iccid_net_error)
        )
    }
}
