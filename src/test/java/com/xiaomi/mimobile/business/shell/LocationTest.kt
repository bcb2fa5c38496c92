package com.xiaomi.mimobile.business.shell

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.xiaomi.mimobile.authentication.ServerRule
import com.xiaomi.mimobile.business.js.location.CardLocationUploader
import com.xiaomi.mimobile.business.location.IMiMobileLocation
import com.xiaomi.mimobile.business.location.IMiMobileLocationListener
import com.xiaomi.mimobile.business.location.MiLocationManager
import com.xiaomi.mimobile.business.location.SystemLocationManager
import com.xiaomi.mimobile.business.location.amap.AMapLocationManager
import com.xiaomi.mimobile.business.util.FlutterSpUtils
import localserver.LocalServer
import localserver.WebHostServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** MiLocationManager with its AMap and system sources, and the GPS upload the bridge asks for. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private val listener = object : IMiMobileLocationListener {
        override fun onGetAddress(address: String?, proxy: IMiMobileLocation) { events += "address:$address" }
        override fun onGetLocation(lat: Double, lng: Double, locationType: String, proxy: IMiMobileLocation) {
            events += "fix:$lat,$lng,$locationType,${proxy.javaClass.simpleName}"
        }
        override fun onLocationUnknown(proxy: IMiMobileLocation, msg: String) { events += "unknown:$msg" }
        override fun onPermissionDenied(proxy: IMiMobileLocation) { events += "denied" }
    }

    private fun systemHasFix(lat: Double, lng: Double) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        lm.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = lat; longitude = lng; time = 1 })
    }

    @Test
    fun anAMapFailureFallsBackToTheSystemProviderWhichReportsItsFix() {
        systemHasFix(39.9, 116.4)
        MiLocationManager.manager.setMiMobileLocationListener(listener)
        MiLocationManager.manager.onLocationUnknown(AMapLocationManager(), "网络异常")
        assertTrue(events.toString(), events.contains("fix:39.9,116.4,cache,SystemLocationManager"))
    }

    @Test
    fun missingPermissionIsNotRetriedAndTheSystemSourceReportsDenial() {
        MiLocationManager.manager.setMiMobileLocationListener(listener)
        MiLocationManager.manager.onLocationUnknown(AMapLocationManager(), "缺少定位权限")
        assertEquals(listOf("unknown:缺少定位权限"), events)

        val system = SystemLocationManager()
        system.setMiMobileLocationListener(listener)
        assertEquals(false, system.init(app))
        assertEquals(listOf("unknown:缺少定位权限", "denied"), events)
    }

    @Test
    fun aCardsLocationIsUploadedEncryptedOnceAndTheServerReadsIt() {
        LocalServer.start()
        WebHostServer.reset()
        WebHostServer.register()
        FlutterSpUtils.instance.setUserId("store-7")
        CardLocationUploader.iccid = "89860000000000000001"
        CardLocationUploader.gpsKey = "k-1"
        var answered = false
        CardLocationUploader.uploadIccidLocation(31.2, 121.5) { answered = it.isSuccessful }
        ServerRule.waitFor("gps upload") { answered }
        val up = WebHostServer.gps.single()
        assertEquals("89860000000000000001" to "k-1", up.iccid to up.gpsKey)
        assertEquals(31.2 to 121.5, up.latitude to up.longitude)
        assertTrue(LocalServer.received().last().params()["latitude"] != "31.2")
        // one assignment serves one upload: a second call sends nothing
        CardLocationUploader.uploadIccidLocation(31.2, 121.5)
        assertEquals(1, WebHostServer.gps.size)
    }
}
