package com.xiaomi.mimobile.business.shell

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import codec2.MethodCall
import com.xiaomi.mimobile.authentication.ServerRule
import com.xiaomi.mimobile.business.AppResourceIds
import com.xiaomi.mimobile.business.MainActivity
import com.xiaomi.mimobile.business.ui.ActivateListActivity
import com.xiaomi.mimobile.business.ui.activate.ActivateResultActivity
import com.xiaomi.mimobile.business.ui.adapter.ActivateListAdapter
import com.xiaomi.mimobile.business.util.FlutterSpUtils
import com.xiaomi.mimobile.business.util.MiMobileUtils
import io.flutter.plugin.common.MethodChannel
import localserver.LocalServer
import localserver.WebHostServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The store's card list with "go activate", the number dialog and the activation result screen. */
@RunWith(RobolectricTestRunner::class)
class ActivateTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun nextStarted(what: String, cond: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        ServerRule.waitFor(what) {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(cond)?.let { found = it }
            found != null
        }
        return found!!
    }

    @Test
    fun theStoresWaitingCardsAreListedAndGoActivateOpensTheActivationApp() {
        LocalServer.start()
        WebHostServer.reset()
        WebHostServer.register()
        WebHostServer.addCard("store-1", "89860000000000000001", "畅享卡", "张*", "中国联通", 1990000)
        WebHostServer.addCard("store-1", "89860000000000000002", "大王卡", "李*", "中国联通", 2500000).activated = true
        FlutterSpUtils.instance.setUserId("store-1")

        val activity = Robolectric.buildActivity(ActivateListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(AppResourceIds.id.recycler_view)
        ServerRule.waitFor("card list") { list.adapter?.itemCount == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0) as ActivateListAdapter.ActivateListViewHolder
        assertEquals("畅享卡", row.itemBinding.tvTitle.text)
        assertEquals("19.9", row.itemBinding.tvPrice.text)
        assertEquals("去激活", row.itemBinding.tvGo.text)

        row.itemBinding.tvGo.performClick()
        val opened = nextStarted("activation app") { it.action == "com.xiaomi.mimobile.ACTIVATE" }
        assertEquals("商家版", opened.getStringExtra("ACTIVATE_REFERRER"))
        assertEquals("89860000000000000001", LocalServer.received().last { it.path.endsWith("activateNow") }.params()["iccid"])
    }

    @Test
    fun goActivateWithoutASignedInStoreShowsTheServersMessage() {
        LocalServer.start()
        WebHostServer.reset()
        WebHostServer.register()
        MiMobileUtils.goActivate(app, "89860000000000000001")
        ServerRule.waitFor("server message") { ShadowToast.getTextOfLatestToast() == "not logged in" }
    }

    @Test
    fun theNumberDialogChecksTheNumberAndStartsTheAppsOwnActivateLink() {
        ServerRule.start()
        FlutterSpUtils.instance.setAgreeCTA()
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.flutterEngine!!.dartExecutor.send("flutter_authentication_sdk", MethodCall("active", null), object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(code: String, message: String?, details: Any?) {}
            override fun notImplemented() {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = host.supportFragmentManager.findFragmentByTag("ActivateDialog") as DialogFragment
        val input = dialog.requireView().findViewById<EditText>(AppResourceIds.id.edit_number)
        val go = dialog.requireView().findViewById<TextView>(AppResourceIds.id.text_activate)

        input.setText("1380000000")
        go.performClick()
        assertEquals(host.getString(AppResourceIds.string.activate_dialog_input_illegal), ShadowToast.getTextOfLatestToast())

        input.setText(ServerRule.PHONE)
        go.performClick()
        val link = nextStarted("activate link") { it.data?.scheme == "mobilebusiness" }.data!!
        assertEquals("/activatecard", link.path)
        assertEquals(ServerRule.APP_ID to ServerRule.PHONE, link.getQueryParameter("appid") to link.getQueryParameter("phone"))
        assertEquals("mobilebusiness", link.getQueryParameter("source"))
    }

    @Test
    fun theResultLinkShowsSuccessOrTheFailureMessage() {
        fun show(link: String) = Robolectric.buildActivity(ActivateResultActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        val ok = show("mimobileactivate://mobilebusiness/activatecard/result?code=1000&msg=&phone=13800000001")
        assertEquals(ok.getString(AppResourceIds.string.activate_success), ok.findViewById<TextView>(AppResourceIds.id.text_result).text)
        val failed = show("mimobileactivate://mobilebusiness/activatecard/result?code=3001&msg=cancelled")
        assertEquals(failed.getString(AppResourceIds.string.activate_fail), failed.findViewById<TextView>(AppResourceIds.id.text_result).text)
        assertEquals("cancelled", failed.findViewById<TextView>(AppResourceIds.id.text_result_desc).text)
        failed.findViewById<TextView>(AppResourceIds.id.text_next).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(failed.isFinishing)
    }
}
