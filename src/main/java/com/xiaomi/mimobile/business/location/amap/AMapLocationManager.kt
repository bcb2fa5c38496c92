/*
 * Adapts the AMap location SDK to IMiMobileLocation. init records privacy consent and creates the
 * client, and startLocation applies a fresh option set and starts updates. onLocationChanged turns
 * each SDK result into onGetLocation plus onGetAddress, or into onLocationUnknown, on the
 * registered listener. After destroy releases the client, startLocation reports a null-client
 * failure instead of starting.
 */
package com.xiaomi.mimobile.business.location.amap

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.location.IMiMobileLocation
import com.xiaomi.mimobile.business.location.IMiMobileLocationListener

class AMapLocationManager : AMapLocationListener, IMiMobileLocation {

    private var mLocationClient: AMapLocationClient? = null

    private var mListenerI: IMiMobileLocationListener? = null

    private var isHighAccuracyOnceLocation: Boolean = false

    /**
     * Requests continuous updates every 1000 ms; ending the request after a fix is left to the
     * caller.
     */
    private fun getDefaultOption(): AMapLocationClientOption = AMapLocationClientOption().also {
        it.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        it.isGpsFirst = true//可选，设置是否gps优先，只在高精度模式下有效
        it.httpTimeOut = 30000L//可选，设置网络请求超时时间。在仅设备模式下无效
        it.interval = 1000L//可选，设置定位间隔
        it.isNeedAddress = true//可选，设置是否返回逆地理地址信息
        it.isMockEnable = false//可选，设置是否允许模拟位置
        it.isOnceLocation = false//可选，设置是否单次定位
        it.isOnceLocationLatest = false
        // A static setter, so the protocol applies to the SDK as a whole rather than to this
        // option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS)//可选，设置定位协议
        it.isSensorEnable = true//可选，设置是否使用传感器
        it.isWifiScan = true// 可选，设置是否开启wifi扫描
        it.isLocationCacheEnable = true//可选，设置是否使用缓存定位
        it.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT//可选，设置逆地理信息的语言
    }

    override fun destroy() {
        stopLocation()
        mLocationClient?.onDestroy()
        mLocationClient = null
    }

    override fun init(context: Context): Boolean {
        // Privacy flags are set before the client is constructed; a constructor exception makes
        // init return false.
        AMapLocationClient.updatePrivacyShow(context, true, true)
        AMapLocationClient.updatePrivacyAgree(context, true)
        try {
            mLocationClient = AMapLocationClient(context)
        } catch (e: Exception) {
            return false
        }

        return true
    }

    /**
     * Maps the SDK's numeric type to a label; codes not listed fall back to their decimal string,
     * e.g. 3 becomes "3".
     */
    fun AMapLocation.locationTypeString(): String {
        return when (locationType) {
            0 -> "fail"
            1 -> "gps"
            2 -> "last_result"
            4 -> "cache"
            5 -> "wifi"
            6 -> "base_station"
            8 -> "offline"
            9 -> "last_cache"
            11 -> "fuzzy"
            else -> locationType.toString()
        }
    }

    override fun onLocationChanged(location: AMapLocation?) {

        MiLogan.d("location.errorCode=" + location?.errorCode + " location?.locationDetail=" + location?.locationDetail)

        // Only a fix with both coordinates 0.0 is rejected, so lat 0.0 with lng 116.4 still
        // passes. Null or rejected results fall to the elvis branch below.
        location?.takeIf { it.latitude != 0.0 || it.longitude != 0.0 }?.run {
            if (errorCode == 0) {
                // The location is sent before the address; MiLocationManager stops the client in
                // onGetLocation, before the address arrives.
                mListenerI?.onGetLocation(latitude, longitude, locationTypeString(), this@AMapLocationManager)
                mListenerI?.onGetAddress(address, this@AMapLocationManager)
            } else {
                mListenerI?.onLocationUnknown(this@AMapLocationManager, errorInfo)
            }
        } ?: mListenerI?.onLocationUnknown(this@AMapLocationManager, location?.locationDetail ?: "location is null or gps = 0.0")
    }

    override fun setHighAccuracyOnceLocation(highAccuracy: Boolean) {
        isHighAccuracyOnceLocation = highAccuracy
    }

    override fun setMiMobileLocationListener(listener: IMiMobileLocationListener) {
        mListenerI = listener
    }

    override fun startLocation() {
        // The listener and options are reapplied on every start. A null client, after a failed
        // init or a destroy, is reported as an unknown location.
        mLocationClient?.let { client ->
            client.setLocationListener(this)
            client.setLocationOption(
                getDefaultOption()
            )
            client.startLocation()
        } ?: kotlin.run { mListenerI?.onLocationUnknown(this@AMapLocationManager, "mLocationClient is null") }
    }

    override fun stopLocation() {
        mLocationClient?.stopLocation()
    }
}
