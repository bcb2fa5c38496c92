package com.xiaomi.mimobile.authentication

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.xiaomi.mimobile.authentication.ServerRule.APP_ID
import com.xiaomi.mimobile.authentication.ServerRule.APP_KEY
import com.xiaomi.mimobile.authentication.ServerRule.waitFor
import com.xiaomi.mimobile.authentication.ui.UserInfoConfirmActivity
import com.xiaomi.mimobile.authentication.util.IFactory
import localserver.IdentityServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MiAuthenticationRouterTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val results = mutableListOf<Triple<Int, String, String>>()
    private val callback = MiAuthenticationCallback { code, msg, orderId -> results += Triple(code, msg, orderId) }
    private lateinit var caller: FragmentActivity

    @Before
    fun setUp() {
        ServerRule.start()
        MiAuthenticationSDK.manager.init(app, APP_ID, APP_KEY, distinctIdFactory = IFactory { "d-1" })
        caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /** Starts the screen the last startActivity asked for, as the system would. */
    private fun <T : Activity> launch(type: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun authenticate(business: String, name: String, id: String): MiAuthenticationRouterActivity {
        val config = MiAuthenticationSDKConfig.Builder().setBusinessId(business).setName(name).setIdentityCard(id)
            .setPhoneNumber(ServerRule.PHONE).setIccid(ServerRule.ICCID).setDistinctIdFactory(IFactory { "d-1" }).build()
        MiAuthenticationSDK.manager.startAuthentication(caller, config, callback)
        return launch(MiAuthenticationRouterActivity::class.java)
    }

    @Test
    fun anOrderWithNoStepLeftReportsSuccess() {
        IdentityServer.setFlow("no_steps")
        authenticate("no_steps", "张三", "11010519491231002X")
        waitFor("result") { results.isNotEmpty() }
        val order = IdentityServer.orders.getValue(results.single().third)
        assertEquals(Triple(1000, "实名认证成功", order.id), results.single())
        assertEquals("no_steps", order.businessId)
    }

    @Test
    fun aNameThatDoesNotFitTheIdIsRefused() {
        authenticate("no_steps", "张三", "110105194912310021")
        waitFor("result") { results.isNotEmpty() }
        assertEquals(1015, results.single().first)
    }

    @Test
    fun anUnknownOrderOrNoRequestIsReported() {
        MiAuthenticationSDK.manager.startAuthentication(caller, "O-unknown", callback)
        launch(MiAuthenticationRouterActivity::class.java)
        waitFor("result") { results.isNotEmpty() }
        assertEquals(1022, results[0].first)
        Robolectric.buildActivity(
            MiAuthenticationRouterActivity::class.java,
            Intent(app, MiAuthenticationRouterActivity::class.java).putExtra("CALLBACK_KEY", caller.hashCode())
        ).setup()
        assertEquals(1003, results[1].first)
    }

    @Test
    fun theConfirmStepPostsTheUserInfoAndTheRouterGoesOn() {
        IdentityServer.setFlow("confirm", "state_administration_check")
        val router = authenticate("confirm", "张三", "11010519491231002X")
        waitFor("confirm screen") { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).peekNextStartedActivity()
        val step = launch(UserInfoConfirmActivity::class.java)
        // the server's encrypted name and ID are shown decrypted
        assertEquals("张三", step.findViewById<EditText>(R.id.user_info_name).text.toString())
        assertEquals("11010519491231002X", step.findViewById<EditText>(R.id.user_info_id).text.toString())
        step.findViewById<EditText>(R.id.user_info_name).setText("李四")
        step.findViewById<TextView>(R.id.user_info_confirm).performClick()
        waitFor("error") { step.findViewById<TextView>(R.id.user_info_confirm_error).text.isNotEmpty() }
        assertEquals("身份信息不一致", step.findViewById<TextView>(R.id.user_info_confirm_error).text.toString())
        step.findViewById<EditText>(R.id.user_info_name).setText("张三")
        step.findViewById<TextView>(R.id.user_info_confirm).performClick()
        waitFor("step result") { step.isFinishing }
        val order = IdentityServer.orders.values.single { it.businessId == "confirm" }
        assertEquals(listOf("state_administration_check"), order.done)
        assertEquals(Activity.RESULT_OK, shadowOf(step).resultCode)
        assertEquals(1000, shadowOf(step).resultIntent.getIntExtra("MI_AUTHENTICATION_RESULT_CODE", 0))
        shadowOf(router).receiveResult(started, shadowOf(step).resultCode, shadowOf(step).resultIntent)
        assertEquals(Triple(1000, "实名认证成功", order.id), results.single())
    }

    @Test
    fun leavingAStepWithBackTellsTheCallerTheUserCancelled() {
        IdentityServer.setFlow("confirm_back", "state_administration_check")
        val router = authenticate("confirm_back", "张三", "11010519491231002X")
        waitFor("confirm screen") { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).peekNextStartedActivity()
        val step = launch(UserInfoConfirmActivity::class.java)
        step.onBackPressed()
        assertTrue(step.isFinishing)
        shadowOf(router).receiveResult(started, shadowOf(step).resultCode, shadowOf(step).resultIntent)
        val order = IdentityServer.orders.values.single { it.businessId == "confirm_back" }
        assertEquals(Triple(1002, "用户取消了实名操作", order.id), results.single())
        assertTrue(router.isFinishing)
    }
}
