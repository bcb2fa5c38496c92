package com.xiaomi.mimobile.authentication

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import android.telephony.SubscriptionManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.xiaomi.esimlib.controller.ESimWriteCardEnum
import com.xiaomi.esimlib.engine.apdu.ApduManager
import com.xiaomi.esimlib.engine.phonebook.MiPhoneBookService
import com.xiaomi.esimlib.impl.SimCardType
import com.xiaomi.esimlib.model.SimInfo
import com.xiaomi.esimlib.util.ESimUtil
import com.xiaomi.mimobile.authentication.ServerRule.APP_ID
import com.xiaomi.mimobile.authentication.ServerRule.APP_KEY
import com.xiaomi.mimobile.authentication.ServerRule.waitFor
import com.xiaomi.mimobile.authentication.ui.ActivateResultActivity
import com.xiaomi.mimobile.authentication.ui.WriteCardActivity
import com.xiaomi.mimobile.authentication.util.IFactory
import localserver.IdentityServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSecureElementService
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

/** The write-card step and the SIM writing engine, against the SIM stand-in (ShadowSimCard). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowSimCard::class])
class WriteCardTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var card: IdentityServer.Card

    @Before
    fun setUp() {
        card = ServerRule.start()
        ShadowSimCard.insert("460010000000000")
        shadowOf(app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setIccId(ServerRule.ICCID).buildSubscriptionInfo())
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        MiAuthenticationSDK.manager.init(app, APP_ID, APP_KEY, distinctIdFactory = IFactory { app.packageName })
    }

    @Test
    fun aReadyCardEndsTheWriteStepAndTheOrderSucceeds() {
        IdentityServer.setFlow("write", "write_card")
        val results = mutableListOf<Int>()
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val config = MiAuthenticationSDKConfig.Builder().setBusinessId("write").setName("").setIdentityCard("")
            .setPhoneNumber(ServerRule.PHONE).setIccid(ServerRule.ICCID).build()
        MiAuthenticationSDK.manager.startAuthentication(caller, config) { code, _, _ -> results += code }
        val router = Robolectric.buildActivity(MiAuthenticationRouterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor("write card screen") { shadowOf(app).peekNextStartedActivity() != null }
        val writeIntent = shadowOf(app).nextStartedActivity
        assertEquals(WriteCardActivity::class.java.name, writeIntent.component!!.className)
        val screen = Robolectric.buildActivity(WriteCardActivity::class.java, writeIntent).setup().get()
        screen.findViewById<android.view.View>(R.id.write_card_confirm_btn).performClick()
        waitFor("write step result") { screen.isFinishing }
        shadowOf(router).receiveResult(writeIntent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertEquals(listOf(1000), results)
        assertEquals(listOf("write_card"), IdentityServer.orders.values.single { it.businessId == "write" }.done)
    }

    @Test
    fun aBlankCardWrittenToTheResultPageReportsItsResultOnceAndNoCancel() {
        card.cardType = 1
        card.simCardType = SimCardType.OTA2.ordinal
        IdentityServer.setFlow("write_blank", "write_card")
        MiAuthenticationCallbackManager.manager.removeAllCallback()
        val results = mutableListOf<Int>()
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val config = MiAuthenticationSDKConfig.Builder().setBusinessId("write_blank").setName("").setIdentityCard("")
            .setPhoneNumber(ServerRule.PHONE).setIccid(ServerRule.ICCID).build()
        MiAuthenticationSDK.manager.startAuthentication(caller, config) { code, _, _ -> results += code }
        val router = Robolectric.buildActivity(MiAuthenticationRouterActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor("write card screen") { shadowOf(app).peekNextStartedActivity() != null }
        val writeIntent = shadowOf(app).nextStartedActivity
        val screen = Robolectric.buildActivity(WriteCardActivity::class.java, writeIntent).setup().get()
        screen.findViewById<android.view.View>(R.id.write_card_confirm_btn).performClick()
        // The SIM stand-in answers no ICCID read (the OTA2 request carries no APDU), so the page is
        // handed the inserted blank card its lookup looks for.
        waitFor("card lookup") { screen.findViewById<TextView>(R.id.write_card_writing_progress_tv).text.toString() == "15%" }
        screen.writeCardPresenter.cancelTask()
        screen.setInsertSimInfo(SimInfo(0, ServerRule.ICCID, ShadowSimCard.imsi))
        waitFor("write step result", 40000) { screen.isFinishing }
        assertTrue(card.written)
        shadowOf(router).receiveResult(writeIntent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        val resultIntent = shadowOf(app).nextStartedActivity
        assertEquals(ActivateResultActivity::class.java.name, resultIntent.component!!.className)
        val resultPage = Robolectric.buildActivity(ActivateResultActivity::class.java, resultIntent).setup().get()
        resultPage.findViewById<android.view.View>(R.id.img_back).performClick()
        assertEquals(listOf(1000), results)
    }

    @Test
    fun theServersScriptWritesTheImsiThroughTheTelephonyChannel() {
        val script = IdentityServer.imsiScript("460013800000001").toTypedArray()
        val response = ESimUtil.manager.getESimProxy(SimCardType.OTA2).storeData(0, script)
        assertTrue(response.actionResult)
        assertEquals(ESimWriteCardEnum.TELEPHONY_MANAGER.ordinal, response.writeCardType)
        assertEquals("460013800000001", ShadowSimCard.imsi)
        val refused = ESimUtil.manager.getESimProxy(SimCardType.OTA2).storeData(0, arrayOf("00FF000000"))
        assertEquals(0x6D00, refused.errorCode)
    }

    @Test
    fun stoppingASlotClosesTheChannelOpenedOnIt() {
        assertTrue(ApduManager.manager.start(byteArrayOf(), 0))
        assertTrue(ApduManager.manager.stop(0))
        assertEquals(emptySet<Int>(), ShadowSimCard.openChannels)
    }

    @Test
    fun theServersScriptWritesTheImsiThroughTheSecureElement() {
        ShadowSecureElementService.addMockApplet(ShadowSimCard.SimApplet(byteArrayOf()))
        shadowOf(Looper.getMainLooper()).idle()
        val script = IdentityServer.imsiScript("460013800000002").toTypedArray()
        val response = ESimUtil.manager.getESimProxy(SimCardType.OTA2).storeData(0, script)
        assertTrue(response.actionResult)
        assertEquals(ESimWriteCardEnum.OMA.ordinal, response.writeCardType)
        assertEquals("460013800000002", ShadowSimCard.imsi)
    }

    @Test
    fun aPreloadSlotThatAlreadyHoldsANumberCountsAsStored() {
        shadowOf(app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager).setActiveSubscriptionInfos()
        ShadowSecureElementService.addMockApplet(ShadowSecureElementService.MockApplet("SIM1", byteArrayOf()).apply { addApduResponse(byteArrayOf(0x6B, 0)) })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ESimUtil.manager.getESimProxy(SimCardType.JD_CT).storePreData(0, arrayOf("80E2000000")))
    }

    @Test
    fun theCardDataGoesOntoTheSimsPhoneBook() {
        Robolectric.setupContentProvider(ShadowSimCard.PhoneBook::class.java, "icc")
        val response = ESimUtil.manager.getESimProxy(SimCardType.JD_CU).storeData(0, arrayOf("13800000001"))
        assertTrue(response.actionResult)
        assertEquals(ESimWriteCardEnum.PHONE_BOOK.ordinal, response.writeCardType)
        assertEquals(listOf(MiPhoneBookService.PHONE_BOOK_TAG, "13800000001"), ShadowSimCard.phoneBook.single().toList())
    }
}
