package com.xiaomi.mimobile.business.shell

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import com.xiaomi.mimobile.authentication.ServerRule
import com.xiaomi.mimobile.business.AppResourceIds
import com.xiaomi.mimobile.business.js.MiMobileJsBridge
import com.xiaomi.mimobile.business.location.IMiMobileLocation
import com.xiaomi.mimobile.business.location.IMiMobileLocationListener
import com.xiaomi.mimobile.business.location.MiLocationManager
import com.xiaomi.mimobile.business.location.MiLocationProxy
import com.xiaomi.mimobile.business.location.SystemLocationManager
import com.xiaomi.mimobile.business.location.amap.AMapLocationManager
import com.xiaomi.mimobile.business.ui.IccidScanActivity
import com.xiaomi.mimobile.business.ui.WebViewActivity
import com.xiaomi.mimobile.business.util.FlutterSpUtils
import localserver.LocalServer
import localserver.WebHostServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The web screen's location requests through the MimobileJSObject bridge: the AMap SDK answers here with its
 * error, MiLocationManager falls back to the system provider, and its fix reaches the page or the GPS upload.
 */
@RunWith(RobolectricTestRunner::class)
class LocationTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each test starts as the app does on a phone that has been up a while: the location SDK drops its answers within
     * its first seconds of uptime, and MiLocationManager (one per process, kept by the test runner) starts on AMap.
     */
    @Before
    fun startOnAPhone() {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
        MiLocationManager::class.java.getDeclaredField("mProxy").apply { isAccessible = true }
            .set(MiLocationManager.manager, MiLocationProxy(AMapLocationManager()))
    }

    private fun systemHasFix(lat: Double, lng: Double) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        lm.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = lat; longitude = lng; time = 1 })
    }

    private fun page(): Pair<WebViewActivity, WebView> {
        val page = Robolectric.buildActivity(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java)
            .putExtra(WebViewActivity.URL_KEY, "https://shop.store.example/register")).setup().get()
        return page to page.findViewById<FrameLayout>(AppResourceIds.id.web_view_container).getChildAt(0) as WebView
    }

    private fun bridge(webView: WebView) = shadowOf(webView).getJavascriptInterface("MimobileJSObject") as MiMobileJsBridge

    @Test
    fun thePageGetsTheSystemFixAfterTheSdkFailsAndAScannedCardsFixIsUploadedOnce() {
        LocalServer.start()
        WebHostServer.reset()
        WebHostServer.register()
        FlutterSpUtils.instance.setUserId("store-7")
        systemHasFix(31.2, 121.5)
        val (page, webView) = page()
        // The AMap SDK keeps static state from earlier tests' applications in this JVM, after which its first client
        // may go unanswered: the page asks again, as it would, until one answer comes.
        for (attempt in 1..6) {
            bridge(webView).requestLocation()
            val end = System.currentTimeMillis() + 10000
            while (shadowOf(webView).lastLoadedUrl?.contains("responseLocation") != true && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
            if (shadowOf(webView).lastLoadedUrl?.contains("responseLocation") == true) break
        }
        assertEquals("javascript:callback.responseLocation('31.2','121.5')", shadowOf(webView).lastLoadedUrl)

        bridge(webView).startIccIdScan()
        shadowOf(page).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra(IccidScanActivity.ICCID_KEY, "89860000000000000001"))
        bridge(webView).requestLocationUpload("k-1")
        ServerRule.waitFor("gps upload") { WebHostServer.gps.isNotEmpty() }
        val up = WebHostServer.gps.single()
        assertEquals("89860000000000000001" to "k-1", up.iccid to up.gpsKey)
        assertEquals(31.2 to 121.5, up.latitude to up.longitude)
        assertTrue(LocalServer.received().last().params()["latitude"] != "31.2")
        // one scan serves one upload: a second key without a new scan sends nothing
        bridge(webView).requestLocationUpload("k-2")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, WebHostServer.gps.size)
    }

    @Test
    fun withGpsOffTheSystemSourceStartsOnNetworkLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        assertTrue(SystemLocationManager().init(app))
        assertTrue(com.xiaomi.mimobile.authentication.location.SystemLocationManager().init(app))
    }

    @Test
    fun withoutPermissionTheSdkFailsAndTheSystemSourceReportsDenial() {
        val events = mutableListOf<String>()
        MiLocationManager.manager.init(app)
        MiLocationManager.manager.setMiMobileLocationListener(object : IMiMobileLocationListener {
            override fun onGetAddress(address: String?, proxy: IMiMobileLocation) { events += "address" }
            override fun onGetLocation(lat: Double, lng: Double, locationType: String, proxy: IMiMobileLocation) { events += "fix" }
            override fun onLocationUnknown(proxy: IMiMobileLocation, msg: String) { events += "unknown" }
            override fun onPermissionDenied(proxy: IMiMobileLocation) { events += "denied" }
        })
        MiLocationManager.manager.startLocation()
        ServerRule.waitFor("an answer", 30000) { events.isNotEmpty() }
        assertEquals(listOf("denied"), events)
    }
}
