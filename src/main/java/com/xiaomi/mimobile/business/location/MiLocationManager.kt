/*
 * Singleton facade that runs location requests through a wrapped provider, records analytics for
 * each result and forwards callbacks to one outer listener. It registers itself as the provider's
 * listener in setMiMobileLocationListener, so that call should come before startLocation for
 * results to arrive. Each provider callback is tracked and then passed on, but a non-permission
 * failure from the AMap provider instead swaps in a system provider and restarts it. startLocation
 * stamps a start time that trackLocation consumes and clears.
 */
package com.xiaomi.mimobile.business.location

import android.content.Context
import android.location.LocationManager
import android.os.SystemClock
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.MiMobileApplication
import com.xiaomi.mimobile.business.js.location.CardLocationUploader
import com.xiaomi.mimobile.business.location.amap.AMapLocationManager
import com.xiaomi.mimobile.business.statistics.SensorsData

class MiLocationManager private constructor() : IMiMobileLocation, IMiMobileLocationListener {

    companion object {
        private const val TAG = "MiLocationManagerTAG-"
        val manager: MiLocationManager by lazy { MiLocationManager() }
    }

    /**
     * Always true, so the initial proxy wraps AMapLocationManager and SystemLocationManager is
     * reached only through trySystemLocationProxy.
     */
    private val isSupportAMap by lazy { true }

    private var mProxy: IMiMobileLocation = MiLocationProxy(if (isSupportAMap) AMapLocationManager() else SystemLocationManager())
    private var mListener: IMiMobileLocationListener? = null

    private fun isGpsOpened(): Boolean {
        // Returns false when the location service is unavailable, not only when GPS is off.
        return (MiMobileApplication.app.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    }

    private fun locationPlatform(location: IMiMobileLocation): String = if (isSupportAMap && location is AMapLocationManager) "AMap" else "System"

    /**
     * Elapsed-realtime stamp set by startLocation; 0 means no pending measurement.
     */
    private var startTime: Long = 0

    private fun trackAddress(address: String?, location: IMiMobileLocation) {
        val props = HashMap<String, Any?>()
        props["platform"] = locationPlatform(location)
        // A null address is tracked as an empty string, so the property is always present.
        if (address != null) {
            props["location_address"] = address.orEmpty()
        } else {
            props["location_address"] = ""
        }
        SensorsData.manager.track("xs_c_user_info_location_address", props)
        MiLogan.d("$TAG" + "xs_c_user_info_location_address platform:" + props["platform"] + "  address:" + props["location_address"] + " ")
    }

    private fun trackInit(msg: String, location: IMiMobileLocation = mProxy) {
        val props = HashMap<String, Any?>()
        props["platform"] = locationPlatform(location)
        props["location_msg"] = msg
        SensorsData.manager.track("xs_c_user_info_location_init", props)
        MiLogan.d("$TAG" + "xs_c_user_info_location_init platform:" + props["platform"] + "  location_msg:" + props["location_msg"] + " ")
    }

    private fun trackLocation(location: IMiMobileLocation, lat: Double = 0.0, lng: Double = 0.0, errorMsg: String = "", locationType: String = "") {
        val props = HashMap<String, Any?>()
        props["platform"] = locationPlatform(location)
        props["location_lat"] = lat
        props["location_lng"] = lng
        props["location_error_msg"] = errorMsg
        props["location_type"] = locationType

        val curTimeMills = SystemClock.elapsedRealtime()
        // Duration is sent only for a fix with nonzero latitude after startLocation. For example,
        // a start at 10000 ms and a fix at 12500 ms give location_time 2500. Failures pass lat 0.0
        // and send no duration.
        if (startTime != 0L && lat != 0.0) {
            val costTime = curTimeMills - startTime
            if (costTime > 0L) {
                props["location_time"] = costTime
            }
        }
        if (CardLocationUploader.gpsKey != null) {
            props["location_where"] = "sell"
        }
        props["gps_enable"] = isGpsOpened()
        SensorsData.manager.track("xs_c_user_info_location_location", props)
        MiLogan.d("$TAG" + "xs_c_user_info_location_location platform:" + props["platform"] + "  lat:" + lat + " lng:" + lng + " location_type:" + props["location_type"] + "  gps_enable:" + props["gps_enable"] + "  location_where:" + props["location_where"])

        // Cleared after every event, so one startLocation yields at most one timed event.
        startTime = 0L
    }


    /**
     * The system retry starts mProxy directly rather than through startLocation, so startTime
     * stays 0 and its fix carries no location_time.
     */
    private fun trySystemLocationProxy() {
        mProxy = MiLocationProxy(SystemLocationManager())
        if (mProxy.init(MiMobileApplication.app)) {
            // The new proxy has no listener yet; re-registering routes its callbacks back here,
            // but only if an outer listener was set.
            mListener?.let { setMiMobileLocationListener(it) }
            trackInit("success")
            mProxy.setHighAccuracyOnceLocation(false)
            mProxy.startLocation()
        } else {
            trackInit("failure")
            mListener?.onPermissionDenied(mProxy)
        }
    }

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

    override fun onGetLocation(lat: Double, lng: Double, locationType: String, proxy: IMiMobileLocation) {
        // Stops after the first fix, turning the provider's continuous updates into a one-shot
        // request.
        proxy.stopLocation()
        trackLocation(proxy, lat, lng, locationType = locationType)
        mListener?.onGetLocation(lat, lng, locationType, proxy)
        MiLogan.d(TAG, "onGetLocation lat:$lat lng:$lng locationType:$locationType $lng,$lat")
    }

    override fun onLocationUnknown(proxy: IMiMobileLocation, msg: String) {
        // Destroys the failed provider whether or not a retry follows.
        proxy.destroy()
        trackLocation(proxy, errorMsg = msg)
        // 高德定位失败且不是缺少权限时，改用系统定位重试
        if (proxy is AMapLocationManager && !msg.contains("缺少定位权限")) {
            MiLogan.d("${TAG} onLocationUnknown  trySystemLocationProxy  msg:$msg")
            trySystemLocationProxy()
        } else {
            // Forwards mProxy rather than the failing proxy, so the listener sees the wrapper
            // currently in use.
            mListener?.onLocationUnknown(mProxy, msg)
        }
    }

    override fun onPermissionDenied(proxy: IMiMobileLocation) {
        trackInit("denied", proxy)
        mListener?.onPermissionDenied(proxy)
    }

    override fun setHighAccuracyOnceLocation(highAccuracy: Boolean) {
        mProxy.setHighAccuracyOnceLocation(highAccuracy)
    }

    override fun setMiMobileLocationListener(listener: IMiMobileLocationListener) {
        mListener = listener
        // Registers this manager, not the outer listener, with the proxy so every result is
        // tracked before being forwarded.
        mProxy.setMiMobileLocationListener(this@MiLocationManager)
    }

    override fun startLocation() {
        startTime = SystemClock.elapsedRealtime()
        MiLogan.d("${TAG} startLocation")
        mProxy.startLocation()
    }

    override fun stopLocation() {
        MiLogan.d("${TAG} stopLocation")
        mProxy.stopLocation()
    }
}
