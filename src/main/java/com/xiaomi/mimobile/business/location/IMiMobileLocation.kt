package com.xiaomi.mimobile.business.location

import android.content.Context

/**
 * One location source (AMap or the platform LocationManager). Results go to the listener set
 * through setMiMobileLocationListener.
 */
interface IMiMobileLocation {
    fun init(context: Context): Boolean

    fun startLocation()

    fun stopLocation()

    fun destroy()

    fun setHighAccuracyOnceLocation(enable: Boolean)

    fun setMiMobileLocationListener(listener: IMiMobileLocationListener)
}
