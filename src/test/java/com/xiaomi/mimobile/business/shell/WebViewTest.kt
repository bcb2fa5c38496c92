package com.xiaomi.mimobile.business.shell

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import com.xiaomi.mimobile.authentication.ServerRule
import java.io.ByteArrayOutputStream
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.xiaomi.mimobile.business.AppDriver
import com.xiaomi.mimobile.business.AppResourceIds
import com.xiaomi.mimobile.business.js.MiMobileJsBridge
import com.xiaomi.mimobile.business.ui.CardReaderActivity
import com.xiaomi.mimobile.business.ui.WebViewActivity
import com.xiaomi.mimobile.business.util.DeviceIdCacheManagerUtils
import com.xiaomi.mimobile.business.util.PreferenceUtils
import localserver.LocalServer
import localserver.WebHostServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The web screen: its https host whitelist, the MimobileJSObject bridge, the back key and the file chooser sheet. */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(url: String, resume: Boolean = true): WebViewActivity = Robolectric.buildActivity(WebViewActivity::class.java,
        Intent(app, WebViewActivity::class.java).putExtra(WebViewActivity.URL_KEY, url)).let { if (resume) it.setup() else it.create() }.get()

    private fun webView(activity: WebViewActivity) =
        activity.findViewById<FrameLayout>(AppResourceIds.id.web_view_container).getChildAt(0) as WebView

    private fun lastJs(activity: WebViewActivity): String {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(webView(activity)).lastLoadedUrl
    }

    @Test
    fun onlyWhitelistedHttpsPagesLoadOthersGoToTheBrowser() {
        val page = open("https://shop.store.example/cards", resume = false)
        assertEquals("https://shop.store.example/cards", shadowOf(webView(page)).lastLoadedUrl)

        for (url in listOf("https://evil.example/x", "http://shop.store.example/cards")) {
            val other = open(url, resume = false)
            assertNull(shadowOf(webView(other)).lastLoadedUrl)
            val browser = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertEquals(url, browser.dataString)
        }
    }

    @Test
    fun theBridgeAnswersThePageAndTheBackKeyGoesToAPageThatAskedForIt() {
        DeviceIdCacheManagerUtils.manager.setOAId("oaid-1")
        val page = open("https://shop.store.example/cards")
        val bridge = shadowOf(webView(page)).getJavascriptInterface("MimobileJSObject") as MiMobileJsBridge
        assertEquals("xiaomi,oaid-1", bridge.getCommonParams())

        bridge.hasLocationPermission()
        assertEquals("javascript:callback.hasLocationPermission('false')", lastJs(page))

        bridge.registerBackClick()
        page.onBackPressed()
        assertEquals("javascript:callback.onBackPressed()", lastJs(page))

        bridge.toast("saved")
        assertEquals("saved", ShadowToast.getTextOfLatestToast())

        bridge.startActivity("https://shop.store.example/next", "next")
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals("https://shop.store.example/next", next.getStringExtra(WebViewActivity.URL_KEY))

        bridge.closeWebView()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aPageOffTheWhitelistGetsNothingFromTheBridgeWhileItLoads() {
        DeviceIdCacheManagerUtils.manager.setOAId("oaid-1")
        val page = open("https://shop.store.example/cards")
        val view = webView(page)
        val bridge = shadowOf(view).getJavascriptInterface("MimobileJSObject") as MiMobileJsBridge
        shadowOf(view).webViewClient.onPageStarted(view, "https://shop.store.example/next", null)
        assertEquals("xiaomi,oaid-1", bridge.getCommonParams())
        shadowOf(view).webViewClient.onPageStarted(view, "http://evil.example/x", null)
        assertEquals("", bridge.getCommonParams())
    }

    @Test
    fun theBridgeOpensTheCardReaderAfterLocationAndTheOneTimeConsent() {
        LocalServer.start()
        WebHostServer.reset()
        WebHostServer.register()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        lm.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 39.9; longitude = 116.4; time = 1 })
        val page = open("https://shop.store.example/register")
        val bridge = shadowOf(webView(page)).getJavascriptInterface("MimobileJSObject") as MiMobileJsBridge
        bridge.startNativeActivity("com.xiaomi.mimobile.business.ui.CardReaderActivity", "89860000000000000001", "99", "web")
        ServerRule.waitFor("consent") { AppDriver.dialogs().isNotEmpty() }
        assertEquals("89860000000000000001", WebHostServer.gps.single().iccid)
        AppDriver.dialogs().single().findViewById<View>(AppResourceIds.id.mm_button_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PreferenceUtils.getBoolean("agreeAuthenticationDialog", false))
        val reader = shadowOf(app).nextStartedActivity
        assertEquals(CardReaderActivity::class.java.name, reader.component!!.className)
        assertEquals(listOf("89860000000000000001", "99", "web"), listOf("iccid", "commodityValue", "from").map { reader.getStringExtra(it) })
        assertTrue(page.isFinishing)
    }

    @Test
    fun aDownloadGoesToTheDownloadManagerAndAPagesPictureToTheGallery() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = open("https://shop.store.example/files")
        shadowOf(webView(page)).downloadListener.onDownloadStart("https://shop.store.example/files/guide.pdf", "ua",
            "attachment; filename=guide.pdf", "application/pdf", 10)
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertEquals("guide.pdf", shadowOf((0L..2L).firstNotNullOf { downloads.getRequest(it) }).title)

        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val bridge = shadowOf(webView(page)).getJavascriptInterface("MimobileJSObject") as MiMobileJsBridge
        bridge.savePic(android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP))
        ServerRule.waitFor("saved") { ShadowToast.getTextOfLatestToast() == page.getString(AppResourceIds.string.pic_downloaded_to_gallery) }
    }

    /** FileProvider keeps the roots it resolved first for the whole JVM; each Robolectric test has its own data folders. */
    private fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    /** Opens the page's file input for a picture and taps the given choice of its sheet. */
    private fun chooseFile(page: WebViewActivity, choice: Int, picked: ValueCallback<Array<Uri>>) {
        assertTrue(shadowOf(webView(page)).webChromeClient.onShowFileChooser(webView(page), picked, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = page.supportFragmentManager.findFragmentByTag("SelectFileChooserTypeFragment") as DialogFragment
        sheet.requireView().findViewById<View>(choice).performClick()
    }

    @Test
    fun aFileInputsCameraChoiceHandsThePageTheTakenPicture() {
        forgetFileProviderRoots()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val page = open("https://shop.store.example/upload")
        var picked: Array<Uri>? = null
        chooseFile(page, AppResourceIds.id.select_file_chooser_type_camera) { picked = it }
        val camera = shadowOf(page).nextStartedActivityForResult
        val output = camera.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", output.scheme)
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null)
        assertEquals(output, picked!!.single())
        forgetFileProviderRoots()
    }

    /** Native graphics, so a bounds-only decode returns no bitmap, as on a phone. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFileInputsGalleryChoiceHandsThePageACompressedCopyOfThePicture() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = open("https://shop.store.example/upload")
        var picked: Array<Uri>? = null
        chooseFile(page, AppResourceIds.id.select_file_chooser_type_photo) { picked = it }
        val gallery = shadowOf(page).nextStartedActivityForResult
        val photo = java.io.File(app.filesDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val sent = java.io.File(picked!!.single().path!!)
        assertEquals(app.cacheDir, sent.parentFile)
        assertTrue(sent.name.startsWith("compress_") && sent.length() > 0)
    }
}
