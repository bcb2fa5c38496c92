package com.xiaomi.mimobile.business.shell

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.telephony.SubscriptionManager
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.xiaomi.mimobile.authentication.R
import com.xiaomi.mimobile.authentication.ServerRule
import com.xiaomi.mimobile.authentication.ShadowSimCard
import com.xiaomi.mimobile.authentication.ui.EnvironmentCheckActivity
import com.xiaomi.mimobile.authentication.ui.JrLivenessActivity
import com.xiaomi.mimobile.authentication.ui.JrOcrGuideActivity
import com.xiaomi.mimobile.authentication.ui.UserInfoConfirmActivity
import com.xiaomi.mimobile.authentication.ui.WriteCardActivity
import com.xiaomi.mimobile.business.AppDriver
import com.xiaomi.mimobile.business.AppResourceIds
import com.xiaomi.mimobile.business.ui.IccidScanActivity
import com.xiaomi.mimobile.business.ui.RouterActivity
import localserver.IdentityServer
import localserver.VerificationServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

/** The partner app's activatecard link, from consent and ICCID scan through every step of the order to the result link. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSimCard::class])
class ActivateCardFlowTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Builds the activity the app asked for last, lets [drive] act on it, and hands its result to [caller]. */
    private fun <T : Activity> run(caller: Activity?, type: Class<T>, drive: (T) -> Unit = {}): T {
        ServerRule.waitFor("${type.simpleName} after ${localserver.LocalServer.received().map { it.path }}") {
            shadowOf(app).peekNextStartedActivity() != null
        }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        drive(screen)
        ServerRule.waitFor("${type.simpleName} result", 90000) { screen.isFinishing }
        if (caller != null) shadowOf(caller).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        return screen
    }

    /** The server with the order's [flow], the SIM and permissions; then the link, the consent and the scan. */
    private fun scanned(vararg flow: String): RouterActivity {
        ServerRule.start()
        if (flow.isNotEmpty()) IdentityServer.setFlow(ServerRule.BUSINESS, *flow)
        VerificationServer.reset()
        VerificationServer.register()
        VerificationServer.privacyBrowsed = true
        ShadowSimCard.insert("460010000000000")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
        shadowOf(app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setIccId(ServerRule.ICCID).buildSubscriptionInfo())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val link = "mobilebusiness://app.example/activatecard?appid=${ServerRule.APP_ID}&appkey=${ServerRule.APP_KEY}&phone=${ServerRule.PHONE}"
        val router = AppDriver().launch(AppDriver.intentFor(link)) as RouterActivity
        val consent = router.supportFragmentManager.findFragmentByTag("MiAuthenticationPrivacyDialog") as DialogFragment
        consent.requireView().findViewById<View>(AppResourceIds.id.privacy_authentication_agree).performClick()

        run(router, IccidScanActivity::class.java) { it.handleDecode(Result(ServerRule.ICCID, null, null, BarcodeFormat.CODE_128)) }
        return router
    }

    private fun resultLink(): Uri =
        generateSequence { shadowOf(app).nextStartedActivity }.first { it.data?.scheme == "mimobileactivate" }.data!!

    @Test
    fun aScannedCardIsActivatedThroughEveryStepAndTheCallerGetsTheSuccessLink() {
        val router = scanned()
        val sdk = run(null, com.xiaomi.mimobile.authentication.MiAuthenticationRouterActivity::class.java) {
            run(it, EnvironmentCheckActivity::class.java)
            run(it, JrOcrGuideActivity::class.java) { s -> s.findViewById<View>(R.id.tv_confirm).performClick() }
            run(it, JrLivenessActivity::class.java)
            run(it, UserInfoConfirmActivity::class.java) { s ->
                s.findViewById<EditText>(R.id.user_info_name).setText("张三")
                s.findViewById<EditText>(R.id.user_info_id).setText("11010519491231002X")
                s.findViewById<View>(R.id.user_info_confirm).performClick()
            }
            run(it, WriteCardActivity::class.java) { s -> s.findViewById<View>(R.id.write_card_confirm_btn).performClick() }
        }

        val result = resultLink()
        assertEquals(ServerRule.APP_ID, result.host)
        assertEquals("/activatecard/result", result.path)
        assertEquals("1000", result.getQueryParameter("code"))
        val order = IdentityServer.orders.getValue(result.getQueryParameter("orderid")!!)
        assertEquals(listOf("environment_check", "ocr", "liveness", "state_administration_check", "write_card"), order.done)
        assertEquals(ServerRule.ICCID to ServerRule.PHONE, result.getQueryParameter("iccid") to result.getQueryParameter("phone"))
        assertEquals(true, router.isFinishing && sdk.isFinishing)
    }

    @Test
    fun leavingAStepEndsTheOrderAndTheCallerGetsItsCode() {
        val router = scanned("ocr")
        run(null, com.xiaomi.mimobile.authentication.MiAuthenticationRouterActivity::class.java) {
            run(it, JrOcrGuideActivity::class.java) { s -> s.onBackPressed() }
        }
        val result = resultLink()
        assertEquals("1002", result.getQueryParameter("code"))
        assertEquals(listOf<String>(), IdentityServer.orders.getValue(result.getQueryParameter("orderid")!!).done)
        assertEquals(true, router.isFinishing)
    }
}
