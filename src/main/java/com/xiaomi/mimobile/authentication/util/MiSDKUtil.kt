/*
 * Reports the SDK capability as the fixed string "face" through a lazily created shared instance.
 */
package com.xiaomi.mimobile.authentication.util

class MiSDKUtil {
    companion object {
        val manager: MiSDKUtil by lazy {
            MiSDKUtil()
        }
    }

    fun getSDKSupport(): String {
        return "face"
    }
}
