package com.xiaomi.mimobile.business.shell

import android.content.Intent
import android.net.Uri
import android.os.Looper
import codec2.MethodCall
import com.xiaomi.mimobile.business.MainActivity
import com.xiaomi.mimobile.business.ui.ActivateListActivity
import com.xiaomi.mimobile.business.ui.RouterActivity
import com.xiaomi.mimobile.business.util.DeviceIdCacheManagerUtils
import com.xiaomi.mimobile.business.util.FlutterSpUtils
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

/** Channel methods whose answers the native side computes: device parameters, the encrypted device code, the parked push. */
@RunWith(RobolectricTestRunner::class)
class ChannelsTest {
    /** The private half of util/RSAUtils.PUBLIC_KEY, as the web host holds it. */
    private val hostKey = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAMVhEMHR6pPOAnjPbRjxHluAdMB8VZXdoqz4bfEu38pK4LhUDGKOqGUiXKunIWDAYIldG8+6TB9LuLUvOQ3PM9hdl/hezdMJS+w5InVwl5dzBt7ZPCN+Tco0b9dBeNLMMX7vRGqMiny5FXoXo9DYoIMHY2+3TpkY4rvF8qYw+DOnAgMBAAECgYBwkbBd6huwGmEch6h//hxDMVrk4MRrCZGatsD1ObeWhuftGLpLh3MQ4u0ZVONba7xi+0A+U9DQVH5Oj1UpxA+bh8Y4JpKXY7rQuNsFEmJb/N9IXpweh4x/rLwmxENs54Sv2khOHG84hh6BW6dsRQYpi/YuMKMS1zzupEJbIAS7oQJBAPngUMHIt3IfwMJ9YcfQQ/0cXPhKVbyOw6+8kB9Gl89D2BbVlRiC/bozf41C70YtjVvPDawlo9zSBkeni68JgJcCQQDKN2Q9aGggmxafsYWsjK5jWmEgewgwZMsgwIqL905il8EVrULNKV9GZPHLCSawwOYbsCX4mphwwdePQjl0yjdxAkBwsYcabqC1erafwJZ53GbdX45aeIQEX0rIFj3VrSvIUWvCmJ7+iA1QjetH1Vk+iErJji83ZV5qt9oXNOwdjCaPAkEApct2l1aUES+3A+XECK4riPAgNEZLd4ocdVUIAywYC4QK3l/5Jkcmg4veJy7wlvkBcXAiIct28vQrbZzJiPUHMQJBANlMz6dB7Vz5KqQSQfLp8ZWTEG00se6bkGfLr9Tops7YDAwjuLPrrkAwLK8BPgaz50v0KuKAvYm3Wer+Y/KPK+o="

    private fun call(dart: DartExecutor, channel: String, method: String, args: Any? = null): Any? {
        val answers = mutableListOf<Any?>()
        dart.send(channel, MethodCall(method, args), object : MethodChannel.Result {
            override fun success(result: Any?) { answers += result }
            override fun error(code: String, message: String?, details: Any?) { answers += "error:$code" }
            override fun notImplemented() { answers += "notImplemented" }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return answers.single()
    }

    @Test
    fun commonAndPushChannelsAnswerFromTheDevice() {
        val app = RuntimeEnvironment.getApplication()
        FlutterSpUtils.instance.setAgreeCTA()
        DeviceIdCacheManagerUtils.manager.setOAId("oaid-7")
        // a push click that arrives before any engine (a cold start) is parked for Dart
        com.xiaomi.mimobile.business.plugin.flutter.MiFlutterPushPlugin.instance = null
        Robolectric.buildActivity(RouterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mobilebusiness://app.example/home"))
            .putExtra(RouterActivity.EXTRA_PUSH, "{\"id\":1}")).setup()
        val dart = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!.dartExecutor

        assertEquals("oaid-7", call(dart, "flutter_mimobile_common", "getOaid"))
        val policy = call(dart, "flutter_mimobile_common", "getPolicyParameters") as Map<*, *>
        assertEquals("oaid-7" to "mibusiness", policy["oaid"] to policy["app_type"])

        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(hostKey))))
        val code = call(dart, "flutter_mimobile_common", "getVerifyCode") as String
        assertEquals("oaid-7", String(cipher.doFinal(Base64.getDecoder().decode(code))))

        assertTrue((call(dart, "flutter_mimobile_common", "getUserAgent") as String).contains(";app/XiaomiMobileBusiness;"))
        assertEquals("{\"id\":1}", call(dart, "flutter_mimobile_push", "getPushData"))

        shadowOf(app).clearNextStartedActivities()
        call(dart, "flutter_mimobile_common", "openActivateListActivity")
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ActivateListActivity::class.java.name, opened.component!!.className)
    }
}
