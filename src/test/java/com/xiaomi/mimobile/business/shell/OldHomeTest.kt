package com.xiaomi.mimobile.business.shell

import android.view.View
import android.widget.TextView
import com.xiaomi.mimobile.authentication.ServerRule
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.ui.CheckUpdateActivity
import com.xiaomi.mimobile.business.ui.MainActivity
import com.xiaomi.mimobile.business.util.FlutterSpUtils
import localserver.LocalServer
import localserver.WebHostServer
import android.content.Intent
import android.os.Looper
import com.xiaomi.mimobile.business.base.GoldDiggerApplication
import com.xiaomi.mimobile.business.network.Urls
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The older native home screen: the store's statistics from the portal and the portal's notice; the version screen. */
@RunWith(RobolectricTestRunner::class)
class OldHomeTest {
    private fun statsValue(home: MainActivity, item: Int) =
        home.findViewById<View>(item).findViewById<TextView>(R.id.tv_data).text.toString()

    @Test
    fun theHomeShowsTheStoresCardCountsAndThePortalNotice() {
        LocalServer.start()
        WebHostServer.reset()
        WebHostServer.register()
        WebHostServer.addCard("store-9", "89860000000000000011", "畅享卡", "王*", "中国联通", 1990000)
        WebHostServer.addCard("store-9", "89860000000000000012", "畅享卡", "赵*", "中国联通", 1990000).activated = true
        WebHostServer.notice = "周末门店活动"
        FlutterSpUtils.instance.setUserId("store-9")

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ServerRule.waitFor("portal statistics") { statsValue(home, R.id.si_total_cards) == "2" }
        assertEquals("1", statsValue(home, R.id.si_wait_active))
        assertEquals("1", statsValue(home, R.id.si_total_active))
        ServerRule.waitFor("notice") { home.findViewById<View>(R.id.notice).visibility == View.VISIBLE }
        assertEquals("周末门店活动", home.findViewById<TextView>(R.id.notice_content).text)
    }

    @Test
    @Config(application = GoldDiggerApplication::class)
    fun theOldApplicationWaitsForTheProtocolBeforeWatchingAccounts() {
        val app = RuntimeEnvironment.getApplication() as GoldDiggerApplication
        assertNull(app.mAccountReceiver)
        app.sendBroadcast(Intent(Urls.ACTION_AGREE_PROTOCAL).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(app.mAccountReceiver)
    }

    @Test
    fun theVersionScreenShowsTheAppVersion() {
        val screen = Robolectric.buildActivity(CheckUpdateActivity::class.java).setup().get()
        val version = screen.findViewById<TextView>(R.id.tv_version).text.toString()
        assertTrue(version, version.isNotEmpty())
    }
}
