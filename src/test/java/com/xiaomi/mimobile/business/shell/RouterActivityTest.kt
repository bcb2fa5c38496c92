package com.xiaomi.mimobile.business.shell

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.xiaomi.mimobile.authentication.ServerRule
import com.xiaomi.mimobile.business.AppResourceIds
import com.xiaomi.mimobile.business.permission.MiAuthenticationPrivacyDialog
import com.xiaomi.mimobile.business.ui.IccidScanActivity
import com.xiaomi.mimobile.business.ui.RouterActivity
import com.xiaomi.mimobile.business.util.FlutterSpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The write-card deep links as a partner app sends them, and the result link the router hands back. */
@RunWith(RobolectricTestRunner::class)
class RouterActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun route(link: String): RouterActivity =
        Robolectric.buildActivity(RouterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    private fun answer(): Uri {
        shadowOf(Looper.getMainLooper()).idle()
        val sent = shadowOf(app).nextStartedActivity
        assertEquals("mimobileactivate", sent.data!!.scheme)
        return sent.data!!
    }

    @Test
    fun activateLinkOpensTheScannerAndTheScanOutcomeGoesBackToTheCaller() {
        FlutterSpUtils.instance.setAgreeCTA()
        val link = "mobilebusiness://app.example/activatecard?appid=app1&appkey=key-1&phone=13800000001"
        for ((scanResult, code) in listOf(IccidScanActivity.ACTIVITY_RESULT_CANCEL_MANUAL to "3001",
                IccidScanActivity.ACTIVITY_RESULT_CANCEL_PERMISSION to "3004")) {
            val router = route(link)
            val scan = shadowOf(app).nextStartedActivity
            assertEquals(IccidScanActivity::class.java.name, scan.component!!.className)
            assertEquals("13800000001", scan.getStringExtra(IccidScanActivity.EXTRA_PHONE_NUMBER))
            shadowOf(router).receiveResult(scan, scanResult, null)
            val result = answer()
            assertEquals("app1", result.host)
            assertEquals("/activatecard/result", result.path)
            assertEquals(code, result.getQueryParameter("code"))
            assertEquals("13800000001", result.getQueryParameter("phone"))
            assertTrue(router.isFinishing)
        }
    }

    @Test
    fun aScannedIccidIsHandedToTheActivationSdk() {
        ServerRule.start()
        FlutterSpUtils.instance.setAgreeCTA()
        val router = route("mobilebusiness://app.example/activatecard?appid=${ServerRule.APP_ID}&appkey=${ServerRule.APP_KEY}&phone=${ServerRule.PHONE}")
        val scan = shadowOf(app).nextStartedActivity
        shadowOf(router).receiveResult(scan, android.app.Activity.RESULT_OK, Intent()
            .putExtra(IccidScanActivity.ICCID_KEY, ServerRule.ICCID).putExtra(IccidScanActivity.EXTRA_PHONE_NUMBER, ServerRule.PHONE))
        shadowOf(Looper.getMainLooper()).idle()
        val sdk = shadowOf(app).nextStartedActivity
        assertTrue(sdk.component!!.className, sdk.component!!.className.startsWith("com.xiaomi.mimobile.authentication."))
        assertTrue(router.isFinishing)
    }

    @Test
    fun missingParametersAreAnsweredWithTheirCodes() {
        FlutterSpUtils.instance.setAgreeCTA()
        val cases = mapOf(
            "activatecard?appid=app1&phone=13800000001" to "3003",
            "activatecard?appid=app1&appkey=key-1" to "3002",
            "activatecard/continue?appid=app1&appkey=key-1" to "3006",
            "uploadlog?appid=app1&appkey=key-1" to "4003")
        for ((path, code) in cases) {
            route("mobilebusiness://app.example/$path")
            val result = answer()
            assertEquals(path, code, result.getQueryParameter("code"))
            assertEquals(path, "app1", result.host)
        }
    }

    @Test
    fun anUploadLogLinkUploadsTheLogAndAnswers4000() {
        ServerRule.start()
        FlutterSpUtils.instance.setAgreeCTA()
        route("mobilebusiness://app.example/uploadlog?appid=${ServerRule.APP_ID}&appkey=${ServerRule.APP_KEY}&phone=${ServerRule.PHONE}")
        var result: Uri? = null
        ServerRule.waitFor("upload result") {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.data?.scheme == "mimobileactivate" }?.let { result = it.data }
            result != null
        }
        assertEquals("/uploadlog/result", result!!.path)
        assertEquals("4000", result!!.getQueryParameter("code"))
        assertEquals(ServerRule.PHONE, result!!.getQueryParameter("phone"))
    }

    @Test
    fun refusingThePrivacyNoticeAnswers3005AndAnInternalCallerGetsTheFixedHost() {
        val router = route("mobilebusiness://app.example/activatecard?appid=app1&appkey=key-1&phone=13800000001&source=mobilebusiness")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = router.supportFragmentManager.findFragmentByTag("MiAuthenticationPrivacyDialog") as DialogFragment
        assertTrue(dialog is MiAuthenticationPrivacyDialog)
        dialog.requireView().findViewById<View>(AppResourceIds.id.privacy_authentication_disagree).performClick()
        val result = answer()
        assertEquals("mobilebusiness", result.host)
        assertEquals("3005", result.getQueryParameter("code"))
        assertFalse(FlutterSpUtils.instance.isAgreeCTA())
    }

    @Test
    fun thePrivacyNoticeOutlivesARotation() {
        val router = Robolectric.buildActivity(RouterActivity::class.java, Intent(Intent.ACTION_VIEW,
            Uri.parse("mobilebusiness://app.example/activatecard?appid=app1&appkey=key-1&phone=13800000001"))).setup()
        shadowOf(Looper.getMainLooper()).idle()
        router.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(router.get().supportFragmentManager.findFragmentByTag("MiAuthenticationPrivacyDialog") is MiAuthenticationPrivacyDialog)
    }
}
