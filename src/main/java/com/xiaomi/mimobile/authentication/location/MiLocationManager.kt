/*
 * Singleton location front end that drives one IMiMobileLocation proxy at a time and registers
 * itself as that proxy's listener, so each callback is logged through MiLogan before it reaches
 * the caller's listener. The caller's listener is stored and the manager is hooked into the proxy
 * in one step, so a caller sets the listener before init and startLocation. When an
 * AMapLocationManager reports an unknown location, it is destroyed and replaced by a
 * SystemLocationManager proxy, which is initialised with the SDK's app context and started at
 * once. Only an unknown from a proxy that is not AMap-based is passed on to the caller.
 */
package com.xiaomi.mimobile.authentication.location

import android.content.Context
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.MiAuthenticationSDK
import com.xiaomi.mimobile.authentication.location.amap.AMapLocationManager

class MiLocationManager private constructor() : IMiMobileLocation, IMiMobileLocationListener {

    companion object {
        val manager: MiLocationManager by lazy { MiLocationManager() }

    }

    private var mListener: IMiMobileLocationListener? = null

    /**
     * isSupportAMap returns true, so this starts as an AMap-backed proxy and mUseAMap starts true.
     */
    private var mProxy: IMiMobileLocation = MiLocationProxy(
        if (isSupportAMap()) {
            AMapLocationManager()
        } else {
            SystemLocationManager()
        }
    )

    private var mUseAMap: Boolean = isSupportAMap()

    override fun destroy() {
        mProxy.destroy()
    }

    override fun init(context: Context): Boolean {
        return mProxy.init(context)
    }

    override fun onGetAddress(address: String?, proxy: IMiMobileLocation) {
        trackAddress(address, proxy)
        mListener?.onGetAddress(address, proxy)
    }

    override fun onGetLocation(lantitude: Double, longitude: Double, proxy: IMiMobileLocation) {
        // Stopping the proxy that reported ends its updates after the first fix.
        proxy.stopLocation()
        trackLocation("success")
        mListener?.onGetLocation(lantitude, longitude, proxy)
    }

    override fun onLocationUnknown(proxy: IMiMobileLocation) {
        proxy.destroy()
        trackLocation("unknown")
        // The log above runs before any switch, so its platform tag names the proxy that failed.
        // Example: AMap reports unknown, so "AMap unknown" is logged and the system proxy is
        // started. If that proxy also reports unknown, it is not an AMapLocationManager, so the
        // caller's listener is told.
        if (proxy is AMapLocationManager) {
            trySystemLocationProxy()
        } else {
            mListener?.onLocationUnknown(mProxy)
        }
    }

    override fun onPermissionDenied(proxy: IMiMobileLocation) {
        trackInit("denied")
        mListener?.onPermissionDenied(proxy)
    }

    override fun setMiMobileLocationListener(listener: IMiMobileLocationListener) {
        mListener = listener
        mProxy.setMiMobileLocationListener(this)
    }

    override fun startLocation() {
        mProxy.startLocation()
    }

    override fun stopLocation() {
        mProxy.stopLocation()
    }

    private fun isSupportAMap() = true

    private fun trackAddress(address: String?, location: IMiMobileLocation) {
        val map = hashMapOf<String, String>()
        map["platform"] =
            if ((isSupportAMap() && location is AMapLocationManager)) "AMap" else "System"
        if (address.isNullOrEmpty()) {
            map["address"] = "empty"
        } else {
            map["address"] = "not_empty"
        }

        // Only whether the address is empty is logged, not its contents. The platform tag here
        // comes from the reporting proxy's type rather than from mUseAMap.
        MiLogan.v("xs_c_user_info_location_address platform:" + map["platform"] + "  address:" + map["address"] + " ")
    }

    private fun trackInit(status: String?) {
        val map = hashMapOf<String, String?>()
        map["platform"] =
            if ((isSupportAMap() && mUseAMap)) "AMap" else "System"
        map["location_msg"] = status

        MiLogan.v("xs_c_user_info_location_init platform:" + map["platform"] + "  location_msg:" + map["location_msg"] + " ")
    }

    private fun trackLocation(status: String?) {
        val map = hashMapOf<String, String?>()
        map["platform"] =
            if ((isSupportAMap() && mUseAMap)) "AMap" else "System"
        map["location_msg"] = status

        MiLogan.v("xs_c_user_info_location_location platform:" + map["platform"] + "  location_msg:" + map["location_msg"] + " ")
    }

    private fun trySystemLocationProxy() {
        mProxy = MiLocationProxy(SystemLocationManager())
        // From here on, trackInit and trackLocation tag their logs as System.
        mUseAMap = false
        // Any false result from init is reported to the caller here as onPermissionDenied,
        // whatever made it fail.
        if (mProxy.init(MiAuthenticationSDK.manager.app)) {
            // The saved listener is passed back through setMiMobileLocationListener, which
            // registers this manager on the new proxy so its callbacks take the same logging path.
            mListener?.apply {
                setMiMobileLocationListener(this)
            }
            trackInit("success")
            mProxy.startLocation()
        } else {
            trackInit("failure")
            mListener?.onPermissionDenied(mProxy)
        }
    }
}
