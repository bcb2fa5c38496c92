/*
 * Adapts the AMap location client to IMiMobileLocation, turning AMap callbacks into
 * IMiMobileLocationListener events. The expected call order is init, then
 * setMiMobileLocationListener, then startLocation, then stopLocation or destroy. If init has not
 * succeeded, startLocation reports an unknown location instead of starting. Each update from AMap
 * is forwarded either as coordinates followed by an address, or as unknown when it is null or at
 * (0.0, 0.0).
 */
package com.xiaomi.mimobile.authentication.location.amap

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.xiaomi.mimobile.authentication.location.IMiMobileLocation
import com.xiaomi.mimobile.authentication.location.IMiMobileLocationListener

internal class AMapLocationManager : AMapLocationListener, IMiMobileLocation {

    private var mLocationClient: AMapLocationClient? = null
    private var mListenerI: IMiMobileLocationListener? = null

    /**
     * A fresh option is built on every start: continuous high-accuracy updates every 1000 ms with
     * reverse-geocoded addresses and a 30000 ms network timeout. setLocationProtocol is called on
     * the class, so the HTTPS setting is not tied to this option object.
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        val mOption = AMapLocationClientOption()
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy //设置定位模式为高精度
        mOption.isGpsFirst = true //设置gps优先
        mOption.httpTimeOut = 30000 //设置网络请求超时时间为30秒
        mOption.interval = 1000 //设置定位间隔为1秒
        mOption.isNeedAddress = true //设置返回逆地理地址信息
        mOption.isOnceLocation = false //设置为持续定位
        mOption.isOnceLocationLatest = false //设置不等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS) //设置网络请求的协议为HTTPS
        mOption.isSensorEnable = true //设置使用传感器
        mOption.isWifiScan = true //设置开启wifi扫描
        mOption.isLocationCacheEnable = true //设置使用缓存定位
        mOption.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT //设置逆地理信息的语言为默认语言
        return mOption
    }

    /**
     * If the AMap client constructor throws, this returns false and leaves mLocationClient as it
     * was, which is null on a first call, so startLocation will report unknown.
     */
    override fun init(context: Context): Boolean {
        try {
            mLocationClient = AMapLocationClient(context)
        } catch (e: Exception) {
            return false
        }
        return true
    }

    override fun setMiMobileLocationListener(listener: IMiMobileLocationListener) {
        mListenerI = listener
    }

    override fun startLocation() {
        // Without a client, this notifies the listener at once, if one is set, rather than doing
        // nothing.
        if (null == mLocationClient) {
            mListenerI?.onLocationUnknown(this)
            return
        }
        mLocationClient?.let {
            // The listener and options are reapplied on every start, so a repeated startLocation
            // restarts with the defaults.
            it.setLocationListener(this)
            it.setLocationOption(getDefaultOption())
            it.startLocation()
        }
    }

    override fun stopLocation() {
        mLocationClient?.let {
            it.stopLocation()
        }
    }

    /**
     * Location is stopped before onDestroy, and the client is then dropped, so later starts report
     * unknown until init succeeds again.
     */
    override fun destroy() {
        stopLocation()
        mLocationClient?.let {
            it.onDestroy()
        }
        mLocationClient = null
    }

    override fun onLocationChanged(location: AMapLocation?) {
        // Only when both coordinates are exactly 0.0 is the fix treated like a null one; a point
        // such as (0.0, 116.4) is still reported.
        if (location == null || (0.0 == location.latitude && 0.0 == location.longitude)) {
            mListenerI?.onLocationUnknown(this)
        } else {
            // Both callbacks fire for each valid fix, with coordinates first and then the address.
            mListenerI?.onGetLocation(location.latitude, location.longitude, this)
            mListenerI?.onGetAddress(location.address, this)
        }
    }

}
