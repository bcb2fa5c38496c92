/*
 * Location source built on Android's LocationManager. init checks for fine or coarse permission
 * and whether GPS or network location is on. startLocation then picks a provider and either
 * reports the last known fix at once or registers for updates. Each fix goes to the listener first
 * as raw coordinates on the calling thread, then is reverse geocoded on one background thread into
 * a JSON address string. The listener must be set before init to hear a permission denial, and
 * destroy shuts the executor down, so an instance is not reused after destroy.
 */
package com.xiaomi.mimobile.authentication.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.MiAuthenticationSDK
import java.io.IOException
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SystemLocationManager : LocationListener, IMiMobileLocation {

    companion object {
        const val TAG = "SystemLocationManager:"
    }

    /**
     * Null before init and after destroy; startLocation and stopLocation do nothing while it is
     * null.
     */
    private var locationManager: LocationManager? = null
    /**
     * One worker thread, so reverse-geocoding requests run one at a time in the order they arrive.
     */
    private val geocoderExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private var mListenerI: IMiMobileLocationListener? = null

    /**
     * Used only as a filter for getProviders in startLocation, which with enabledOnly true returns
     * just the matching providers that are switched on.
     */
    private fun getDefaultOptions(): Criteria {
        val criteria = Criteria()
        //设置定位精准度
        criteria.accuracy = Criteria.ACCURACY_COARSE
        //设置是否需要海拔信息
        criteria.isAltitudeRequired = false
        //设置是否需要方位信息
        criteria.isBearingRequired = false
        //设置是否允许花费
        criteria.isCostAllowed = true
        criteria.powerRequirement = Criteria.POWER_HIGH//设置耗电量
        return criteria
    }

    override fun destroy() {
        stopLocation()
        // After shutdown the executor takes no new tasks, so a later onLocationChanged on this
        // instance would have its geocoding task rejected.
        geocoderExecutor.shutdown()
        locationManager = null
    }

    override fun init(context: Context): Boolean {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either permission is enough; only when both are missing does init report a denial and
        // return false.
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            mListenerI?.onPermissionDenied(this)
            return false
        }
        return if (locationManager == null) {
            mListenerI?.onPermissionDenied(this)
            false
        } else {
            // With permission granted, the result says whether GPS or network location, the two
            // providers startLocation uses, is on.
            locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }
    }

    override fun onLocationChanged(location: Location) {
        // Coordinates are reported before geocoding is queued, so onGetLocation comes first and
        // onGetAddress follows later on the executor thread.
        mListenerI?.onGetLocation(location.latitude, location.longitude, this)

        geocoderExecutor.execute {
            try {
                val geocoder = Geocoder(MiAuthenticationSDK.manager.app, Locale.getDefault())
                val address: Address? =
                    geocoder.getFromLocation(location.latitude, location.longitude, 1)?.getOrNull(0)
                // onGetAddress has three outcomes: a JSON string when an address is found, an
                // empty string when none is, and null when the geocoder throws IOException.
                address?.let {
                    val json = addressConvertJson(it)
                    mListenerI?.onGetAddress(json, this)
                } ?: mListenerI?.onGetAddress("", this)
            } catch (e: IOException) {//必须捕获IOException
                e.printStackTrace()
                mListenerI?.onGetAddress(null, this)
            }
        }

    }

    /**
     * Provider changes are only logged and no listener callback follows, so a provider switched
     * off during updates is not reported as unknown.
     */
    override fun onProviderDisabled(provider: String) {
        MiLogan.v("SystemLocationManager: onProviderDisabled:$provider")
    }


    override fun onProviderEnabled(provider: String) {
        MiLogan.v("SystemLocationManager: onProviderEnabled:$provider")
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        MiLogan.v("SystemLocationManager: onStatusChanged:$provider-$status")
    }

    override fun setMiMobileLocationListener(listener: IMiMobileLocationListener) {
        this.mListenerI = listener
    }

    override fun startLocation() {
        locationManager?.let { manager ->
            /*第三步：通过地理位置管理器获取Location对象，并传入相关的匹配条件参数；*/
            //第二个参数表示仅获取可用的定位记录
            val providers = manager.getProviders(getDefaultOptions(), true)//得到所有的定位提供者的数组
            //优先级为网络定位和GPS定位
            if (!providers.isEmpty()) {//定位提供者不为空
                var provider: String? = null
                // Network wins over GPS when both are listed. Example: a list holding gps and
                // network picks network, while a list holding neither leaves provider null and
                // reports unknown.
                if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                    //如果存在网络定位通道
                    provider = LocationManager.NETWORK_PROVIDER
                } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                    provider = LocationManager.GPS_PROVIDER
                }
                if (provider == null) {
                    mListenerI?.onLocationUnknown(this)
                    return
                }
                //首先从最后一个位置记录获取当前位置信息，没有记录时通过requestLocationUpdates()方法启动位置更新机制。最小时间间隔为300000毫秒（5分钟），最小距离为100米。
                val lastKnownLocation = manager.getLastKnownLocation(provider)
                if (lastKnownLocation == null) {
                    /*第四步：请求地理定位更新*/
                    //注册监听函数
                    manager.requestLocationUpdates(provider, 5 * 60 * 1000L, 100f, this)
                } else {
                    // A cached fix goes through the same path as a live update, so onGetLocation
                    // fires before startLocation returns and only the geocoding is deferred.
                    onLocationChanged(lastKnownLocation)
                }
            } else {
                mListenerI?.onLocationUnknown(this)
            }
        }
    }

    override fun stopLocation() {
        locationManager?.removeUpdates(this)
    }

    private fun addressConvertJson(address: Address): String {
        // LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are
        // written below. With default Gson settings, entries whose value is null are left out.
        val map: MutableMap<String, Any?> = LinkedHashMap()
        if (address.maxAddressLineIndex >= 0) {
            map["address"] = address.getAddressLine(0)
        }
        map["feature"] = address.featureName
        map["admin"] = address.adminArea
        map["sub-admin"] = address.subAdminArea
        map["locality"] = address.locality
        map["thoroughfare"] = address.thoroughfare
        map["postalCode"] = address.postalCode
        map["countryCode"] = address.countryCode
        map["countryName"] = address.countryName
        map["hasLatitude"] = address.hasLatitude()
        map["latitude"] = address.latitude
        map["hasLongitude"] = address.hasLongitude()
        map["longitude"] = address.longitude
        map["phone"] = address.phone
        map["url"] = address.url
        // extras is serialized on its own, so it appears in the result as a JSON string nested
        // inside the outer JSON rather than as an object.
        map["extras"] = Gson().toJson(address.extras)
        return Gson().toJson(map)
    }

    interface AddressCallback {
        fun onGetAddress(address: Address?)
        fun onGetLocation(lantitude: Double, longitude: Double)
    }
}
