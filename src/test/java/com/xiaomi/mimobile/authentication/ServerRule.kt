package com.xiaomi.mimobile.authentication

import android.os.Looper
import localserver.IdentityServer
import localserver.LocalServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The identity server stand-in with one app and one number, and a wait that keeps the main looper running. */
object ServerRule {
    const val APP_ID = "app1"
    const val APP_KEY = "key-1"
    const val PHONE = "13800000001"
    const val ICCID = "89860100000000000011"
    const val BUSINESS = "open_account_write_card"

    fun start(): IdentityServer.Card {
        LocalServer.start()
        IdentityServer.reset()
        IdentityServer.register()
        IdentityServer.addApp(APP_ID, APP_KEY)
        return IdentityServer.addCard(PHONE, ICCID, APP_ID, BUSINESS)
    }

    fun waitFor(what: String, timeoutMs: Long = 15000, detail: () -> String = { "" }, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("timed out waiting for $what ${detail()}", cond())
    }
}
