/*
 * Provides device location through the platform LocationManager and turns each fix into a
 * reverse-geocoded address, which it reports to a single IMiMobileLocationListener. Callers set
 * the listener, call init to check permission and providers, and then call startLocation.
 * startLocation either replays the last known fix or registers this object for periodic updates.
 * Every fix, cached or fresh, goes through one path that reports the address first and the
 * coordinates afterwards. destroy unregisters updates and drops the manager, so start and stop do
 * nothing until init runs again.
 */
package com.xiaomi.mimobile.business.location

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
import com.xiaomi.mimobile.business.MiMobileApplication

import java.io.IOException
import java.util.Locale

class SystemLocationManager : LocationListener, IMiMobileLocation {
    private var realTimeLocationEnable = false
    private var locationManager: LocationManager? = null
    private var mListenerI: IMiMobileLocationListener? = null
    /**
     * Builds a JSON object string whose keys keep insertion order, because the map is a
     * LinkedHashMap. maxAddressLineIndex is -1 when the address has no lines, and the address key
     * is then left out. extras is embedded as a nested JSON string, not as an object.
     */
    private fun addressConvertJson(address: Address): String {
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
        map["extras"] = Gson().toJson(address.extras)
        return Gson().toJson(map)
    }

    /**
     * Criteria used only to filter providers in startLocation: coarse accuracy, no altitude or
     * bearing, and both paid and high-power providers allowed.
     */
    private fun getDefaultOptions(): Criteria {
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_COARSE
        criteria.isAltitudeRequired = false
        criteria.isBearingRequired = false
        criteria.isCostAllowed = true
        criteria.powerRequirement = Criteria.POWER_HIGH
        return criteria
    }

    /**
     * Set the listener before calling this, or a permission denial goes unreported. Returns true
     * only when fine or coarse location is granted and the GPS or network provider is enabled.
     * locationManager is stored even when permission is missing.
     */
    override fun init(context: Context): Boolean {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (mListenerI != null) {
                mListenerI!!.onPermissionDenied(this)
            }
            return false
        }
        val locationManager = this.locationManager ?: run {
            if (mListenerI != null) {
                mListenerI!!.onPermissionDenied(this)
            }
            return false
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    override fun startLocation() {
        locationManager?.let {
            // The true flag limits the list to enabled providers that match the criteria. An empty
            // list means location services are off, which is reported through onLocationUnknown.
            val providers: List<String> = it.getProviders(getDefaultOptions(), true)
            if (providers.isEmpty()) {
                mListenerI?.onLocationUnknown(this, "请在设置中打开定位服务开关")
                return
            }
            // Network is preferred over GPS when both are enabled, and any other provider set ends
            // with onLocationUnknown.
            val provider = when {
                providers.contains(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
                providers.contains(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
                else -> {
                    mListenerI?.onLocationUnknown(this, "location provider is null")
                    return
                }
            }
            // A cached fix is delivered at once as "cache" and no updates are requested, so one
            // call yields either that single cached fix or ongoing updates, never both.
            val location = it.getLastKnownLocation(provider)
            if (location == null) {
                //5分钟触发一次
                it.requestLocationUpdates(provider, 300 * 1000L, 100f, this)
            } else {
                onLocationChanged(location, "cache")
            }
        }
    }

    /**
     * Does nothing after destroy, because the manager is then null.
     */
    override fun stopLocation() {
        if (locationManager != null) {
            locationManager!!.removeUpdates(this)
        }
    }

    override fun destroy() {
        stopLocation()
        locationManager = null
    }

    /**
     * Platform callback for the updates registered in startLocation, tagged "fresh".
     */
    override fun onLocationChanged(location: Location) {
        onLocationChanged(location, "fresh")
    }

    /**
     * Geocoder.getFromLocation runs synchronously on the calling thread, so each fix blocks until
     * the lookup completes. The listener gets onGetAddress with JSON for a match, with an empty
     * string when there is none, or with null on IOException. In every case onGetLocation follows
     * from the finally block, which also runs if another exception escapes.
     */
    private fun onLocationChanged(location: Location, cacheFlag: String) {
        try {
            val geocoder = Geocoder(MiMobileApplication.app, Locale.getDefault())
            val list = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            var address: Address? = null
            // also assigns list[0] to address while testing it, so address is non-null inside the
            // branch.
            if (list != null && list.isNotEmpty() && list[0].also { address = it } != null) {
                val json = addressConvertJson(address!!)
                if (mListenerI != null) {
                    mListenerI!!.onGetAddress(json, this)
                }
            } else if (mListenerI != null) {
                mListenerI!!.onGetAddress("", this)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            if (mListenerI != null) {
                mListenerI!!.onGetAddress(null, this)
            }
        } finally {
            if (mListenerI != null) {
                mListenerI!!.onGetLocation(
                    location.latitude,
                    location.longitude,
                    cacheFlag, this
                )
            }
        }
    }

    override fun onProviderDisabled(provider: String) {
        MiLogan.d("SystemLocationManager: onProviderDisabled:$provider")
    }

    override fun onProviderEnabled(provider: String) {
        MiLogan.d("SystemLocationManager: onProviderEnabled:$provider")
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        MiLogan.d("SystemLocationManager: onStatusChanged:" + provider + "-" + status)
    }

    override fun setHighAccuracyOnceLocation(enable: Boolean) {
        realTimeLocationEnable = enable
    }

    override fun setMiMobileLocationListener(listener: IMiMobileLocationListener) {
        mListenerI = listener
    }

    companion object {
        const val TAG = "SystemLocationManager:"
    }
}
