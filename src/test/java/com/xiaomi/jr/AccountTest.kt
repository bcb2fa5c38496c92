package com.xiaomi.jr

import android.accounts.Account
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import com.xiaomi.jr.account.IAccountProvider
import com.xiaomi.jr.account.XiaomiAccountManager
import com.xiaomi.jr.account.XiaomiServices
import com.xiaomi.jr.cert.http.BasicParamsInterceptor
import com.xiaomi.jr.cert.http.CertHttpManager
import com.xiaomi.jr.common.utils.DefaultDeviceInfoProvider
import com.xiaomi.jr.common.utils.DeviceInfoHelper
import com.xiaomi.mimobile.authentication.ServerRule.waitFor
import com.xiaomi.mimobile.business.MiMobileApplication
import com.xiaomi.mimobile.business.AppDriver
import com.xiaomi.mimobile.business.MainActivity
import com.xiaomi.mimobile.business.util.FlutterSpUtils
import android.os.Looper
import codec2.MethodCall
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import com.xiaomi.passport.accountmanager.MiAccountManager
import com.xiaomi.passport.accountmanager.SignInActivity
import localserver.LocalServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign-in on the account stand-in as the app's Flutter side does it, and the jr HTTP client's account handling. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val app = RuntimeEnvironment.getApplication() as MiMobileApplication

    private fun signIn(intent: android.content.Intent, user: String, password: String): SignInActivity {
        val screen = Robolectric.buildActivity(SignInActivity::class.java, intent).setup().get()
        val form = (screen.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0) as LinearLayout
        (form.getChildAt(1) as EditText).setText(user)
        (form.getChildAt(2) as EditText).setText(password)
        (form.getChildAt(4) as Button).performClick()
        return screen
    }

    private fun call(dart: DartExecutor, method: String, args: Any?): MutableList<Any?> {
        val replies = mutableListOf<Any?>()
        dart.send("flutter_mimobile_passport", MethodCall(method, args), object : MethodChannel.Result {
            override fun success(result: Any?) { replies += result }
            override fun error(code: String?, message: String?, details: Any?) { replies += "error:$code" }
            override fun notImplemented() { replies += "notImplemented" }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return replies
    }

    @Test
    fun flutterSignsInWithWhatTheUserEntersAndGetsAServiceToken() {
        FlutterSpUtils.instance.setAgreeCTA()
        val host = AppDriver().launch(AppDriver.intentFor(".MainActivity")) as MainActivity
        val dart = host.flutterEngine!!.dartExecutor
        assertEquals(listOf<Any?>(true), call(dart, "init", hashMapOf("sid" to "mimobile")))
        assertEquals(listOf<Any?>(null), call(dart, "getXiaomiAccount", null))

        val login = call(dart, "addAccount", hashMapOf<String, String>())
        val started = shadowOf(host).nextStartedActivityForResult
        val screen = signIn(started.intent, "alice", "secret")
        assertTrue(screen.isFinishing)
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertEquals(listOf<Any?>(true), login)
        assertEquals(listOf<Any?>(mapOf("name" to "alice", "type" to "com.xiaomi")), call(dart, "getXiaomiAccount", null))

        val token = call(dart, "getServiceToken", null)
        waitFor("service token") { token.isNotEmpty() }
        val first = token[0] as Map<*, *>
        assertEquals("alice", first["userId"])
        MiAccountManager.get(app).invalidateAuthToken("com.xiaomi", first["serviceToken"] as String)
        val renewed = call(dart, "getServiceToken", null)
        waitFor("renewed token") { renewed.isNotEmpty() }
        assertNotEquals(first["serviceToken"], (renewed[0] as Map<*, *>)["serviceToken"])

        assertEquals(listOf<Any?>(true), call(dart, "removeXiaomiAccount", null).also { waitFor("logout") { it.isNotEmpty() } })
        call(dart, "addAccount", hashMapOf<String, String>())
        assertFalse(signIn(shadowOf(host).nextStartedActivityForResult.intent, "alice", "other").isFinishing)
    }

    @Test
    fun aRefusedTokenIsRenewedOnceAndTheRequestRetriedWithDeviceParameters() {
        LocalServer.start()
        val tokens = mutableListOf("t1", "t2")
        val invalidated = mutableListOf<String?>()
        XiaomiServices.addXiaomiService("https://certify.example/", "identity-api", null)
        DeviceInfoHelper.setProvider(DefaultDeviceInfoProvider())
        XiaomiAccountManager.setAccountProvider(object : IAccountProvider {
            override fun addAccount(a: Activity?, c: AccountManagerCallback<Bundle>?) = throw UnsupportedOperationException()
            override fun confirmCredentials(a: Account?, o: Bundle?, ac: Activity?, c: AccountManagerCallback<Bundle>?, h: Handler?) {}
            override fun getAccount() = Account("bob", "com.xiaomi")
            override fun getCUserId() = "c-bob"
            override fun getServiceToken(sid: String): AccountManagerFuture<Bundle> {
                val token = Bundle().apply { putString("serviceToken", tokens.first()); putString("cUserId", "c-bob") }
                return object : AccountManagerFuture<Bundle> {
                    override fun cancel(b: Boolean) = false
                    override fun isCancelled() = false
                    override fun isDone() = true
                    override fun getResult() = token
                    override fun getResult(t: Long, u: java.util.concurrent.TimeUnit?) = token
                }
            }
            override fun hasLogin() = true
            override fun invalidateServiceToken(t: Bundle) { invalidated += t.getString("serviceToken"); tokens.removeAt(0) }
            override fun isChildAccount(c: Context?) = false
            override fun isUseSystem() = false
            override fun removeAccount(a: Account?, c: AccountManagerCallback<Boolean>?) {}
        })
        LocalServer.register("/face/test_account") { r ->
            val cookie = r.header("Cookie") ?: ""
            val wrapped = r.query.containsKey("X-Mifi-Key") && r.query.containsKey("X-Mifi-Eps") && !r.query.containsKey("androidId")
            if (cookie.contains("serviceToken=t2") && wrapped) LocalServer.Response.json("{\"errCode\":200}")
            else LocalServer.Response(401, "text/plain", ByteArray(0))
        }
        try {
            val response = CertHttpManager.getManager(app).okHttpClient
                .newCall(Request.Builder().url("https://certify.example/face/test_account").build()).execute()
            assertEquals(200, response.code)
            assertEquals(listOf<String?>("t1"), invalidated)
        } finally {
            XiaomiAccountManager.setAccountProvider(null)
        }
    }

    @Test
    fun aSignedOutOrSwitchedAccountGetsNoTokenOfThePreviousAccount() {
        var signedIn: String? = "bob"
        XiaomiAccountManager.setAccountProvider(object : IAccountProvider {
            override fun addAccount(a: Activity?, c: AccountManagerCallback<Bundle>?) = throw UnsupportedOperationException()
            override fun confirmCredentials(a: Account?, o: Bundle?, ac: Activity?, c: AccountManagerCallback<Bundle>?, h: Handler?) {}
            override fun getAccount() = Account(signedIn, "com.xiaomi")
            override fun getCUserId() = "c-$signedIn"
            override fun getServiceToken(sid: String): AccountManagerFuture<Bundle> {
                val token = Bundle().apply { putString("serviceToken", "t-$signedIn"); putString("cUserId", "c-$signedIn") }
                return object : AccountManagerFuture<Bundle> {
                    override fun cancel(b: Boolean) = false
                    override fun isCancelled() = false
                    override fun isDone() = true
                    override fun getResult() = token
                    override fun getResult(t: Long, u: java.util.concurrent.TimeUnit?) = token
                }
            }
            override fun hasLogin() = signedIn != null
            override fun invalidateServiceToken(t: Bundle) {}
            override fun isChildAccount(c: Context?) = false
            override fun isUseSystem() = false
            override fun removeAccount(a: Account?, c: AccountManagerCallback<Boolean>?) {}
        })
        try {
            val manager = XiaomiAccountManager.get()
            assertEquals("t-bob", manager.getServiceToken("identity-api")!!.getString("serviceToken"))
            signedIn = null
            assertNull(manager.getServiceToken("identity-api"))
            signedIn = "carol"
            assertEquals("t-carol", manager.getServiceToken("identity-api")!!.getString("serviceToken"))
        } finally {
            XiaomiAccountManager.setAccountProvider(null)
        }
    }

    @Test
    fun aFormPostBuiltAsPlainBodyKeepsItsFieldsBesideTheAddedParameters() {
        val body = "name=bob&city=a%20b".toRequestBody("application/x-www-form-urlencoded".toMediaType())
        val request = BasicParamsInterceptor.injectParamsIntoBody(body,
            Request.Builder().url("https://certify.example/face/test_account"), mapOf("channel" to "app"))
        val sent = okio.Buffer().also { request.body!!.writeTo(it) }.readUtf8()
        assertTrue(sent, sent.startsWith("name=bob&city=a%20b&channel=app&X-Mifi-Key="))
    }
}
