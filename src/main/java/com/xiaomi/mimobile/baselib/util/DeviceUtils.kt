package com.xiaomi.mimobile.baselib.util

import android.content.Context
import android.os.Build

object DeviceUtils {
    /** Whether the phone runs MIUI: its version property is set, or the maker is Xiaomi. */
    @JvmStatic
    fun isMIUI(context: Context?): Boolean {
        val version = runCatching {
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                .invoke(null, "ro.miui.ui.version.name") as String?
        }.getOrNull()
        return !version.isNullOrEmpty() || Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
    }
}
