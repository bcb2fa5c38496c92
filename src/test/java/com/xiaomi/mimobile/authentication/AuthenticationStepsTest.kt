package com.xiaomi.mimobile.authentication

import android.Manifest
import android.app.Activity
import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.xiaomi.mimobile.authentication.ServerRule.APP_ID
import com.xiaomi.mimobile.authentication.ServerRule.APP_KEY
import com.xiaomi.mimobile.authentication.ServerRule.waitFor
import com.xiaomi.mimobile.authentication.ui.EnvironmentCheckActivity
import com.xiaomi.mimobile.authentication.ui.JrLivenessActivity
import com.xiaomi.mimobile.authentication.ui.JrOcrGuideActivity
import com.xiaomi.mimobile.authentication.ui.UserInfoConfirmActivity
import com.xiaomi.mimobile.authentication.util.IFactory
import localserver.IdentityServer
import localserver.VerificationServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The router walks an order through the server's steps, each step a screen that posts its result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthenticationStepsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val results = mutableListOf<Triple<Int, String, String>>()

    @Before
    fun setUp() {
        ServerRule.start()
        VerificationServer.reset()
        VerificationServer.register()
        VerificationServer.privacyBrowsed = true
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        MiAuthenticationSDK.manager.init(app, APP_ID, APP_KEY, distinctIdFactory = IFactory { app.packageName })
    }

    /** Runs the screen the router started until it hands its result back, then gives the router that result. */
    private fun step(router: Activity, drive: (Activity) -> Unit): String {
        waitFor("next step after ${localserver.LocalServer.received().map { it.path }} $results") { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        drive(screen)
        waitFor("${screen.javaClass.simpleName} result", 90000) { screen.isFinishing }
        shadowOf(router).receiveResult(intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        return screen.javaClass.simpleName
    }

    @Test
    fun everyStepRunsAndTheOrderEndsInSuccess() {
        IdentityServer.setFlow("steps", "environment_check", "ocr", "liveness", "state_administration_check")
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val config = MiAuthenticationSDKConfig.Builder().setBusinessId("steps").setName("张三")
            .setIdentityCard("11010519491231002X").setPhoneNumber(ServerRule.PHONE).setIccid(ServerRule.ICCID).build()
        MiAuthenticationSDK.manager.startAuthentication(caller, config) { code, msg, id -> results += Triple(code, msg, id) }
        val routerIntent = shadowOf(app).nextStartedActivity
        val router = Robolectric.buildActivity(MiAuthenticationRouterActivity::class.java, routerIntent).setup().get()
        val screens = mutableListOf<String>()
        screens += step(router) {}
        screens += step(router) { (it as JrOcrGuideActivity).findViewById<TextView>(R.id.tv_confirm).performClick() }
        screens += step(router) {}
        screens += step(router) { it.findViewById<TextView>(R.id.user_info_confirm).performClick() }
        assertEquals(listOf(EnvironmentCheckActivity::class.java.simpleName, JrOcrGuideActivity::class.java.simpleName,
            JrLivenessActivity::class.java.simpleName, UserInfoConfirmActivity::class.java.simpleName), screens)
        val order = IdentityServer.orders.values.single()
        assertEquals(listOf("environment_check", "ocr", "liveness", "state_administration_check"), order.done)
        assertEquals(Triple(1000, "实名认证成功", order.id), results.single())
    }
}
