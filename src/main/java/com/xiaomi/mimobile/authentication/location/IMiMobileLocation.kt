package com.xiaomi.mimobile.authentication.location

import android.content.Context

/** One location source (AMap or the system LocationManager); results go to its listener. */
interface IMiMobileLocation {
    fun init(context: Context): Boolean

    fun startLocation()

    fun stopLocation()

    fun destroy()

    fun setMiMobileLocationListener(listener: IMiMobileLocationListener)
}
