package com.xiaomi.mimobile.authentication.location

/** Results of an IMiMobileLocation; each names the source that produced it. */
interface IMiMobileLocationListener {
    fun onGetLocation(lat: Double, lng: Double, proxy: IMiMobileLocation)

    fun onGetAddress(address: String?, proxy: IMiMobileLocation)

    fun onLocationUnknown(proxy: IMiMobileLocation)

    fun onPermissionDenied(proxy: IMiMobileLocation)
}
