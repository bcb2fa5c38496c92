package com.xiaomi.mimobile.business.location

/**
 * Receives the results of an IMiMobileLocation; each call names the source that produced it.
 */
interface IMiMobileLocationListener {
    fun onGetAddress(address: String?, proxy: IMiMobileLocation)

    fun onGetLocation(lat: Double, lng: Double, locationType: String, proxy: IMiMobileLocation)

    fun onLocationUnknown(proxy: IMiMobileLocation, msg: String)

    fun onPermissionDenied(proxy: IMiMobileLocation)
}
