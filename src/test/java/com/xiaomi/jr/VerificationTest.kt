package com.xiaomi.jr

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.xiaomi.jr.common.utils.Utils
import com.xiaomi.jr.idcardverifier.IDCardVerifyActivity
import com.xiaomi.mimobile.authentication.ServerRule.waitFor
import com.xiaomi.mimobile.business.R
import com.xiaomi.newlivenesslib.liveness.LivenessManager
import com.xiaomi.newlivenesslib.liveness.LivenessResponse
import com.xiaomi.newlivenesslib.ocr.OcrManager
import com.xiaomi.newlivenesslib.ocr.OcrResponse
import com.xiaomi.newlivenesslib.ocr.OcrResultCallback
import localserver.IdentityServer
import localserver.LocalServer
import localserver.VerificationServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Face liveness and ID-card OCR from the app's start points through the jr code to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VerificationTest {
    private val app = RuntimeEnvironment.getApplication() as Application
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        LocalServer.start()
        IdentityServer.register()
        VerificationServer.reset()
        VerificationServer.register()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun liveness(): LivenessResponse {
        var result: LivenessResponse? = null
        LivenessManager.startLivenessVerification(activity, false, "", "13800000001", 5, { result = it })
        waitFor("liveness result", 20000) { result != null }
        return result!!
    }

    @Test
    fun theSharedHelpersReceiverTakesTheAppsOwnBroadcastsButIsNotExported() {
        var received = 0
        val receiver = object : BroadcastReceiver() { override fun onReceive(c: Context, i: Intent) { received++ } }
        Utils.registerReceiver(app, receiver, IntentFilter("test.LOCAL_EVENT"))
        app.sendBroadcast(Intent("test.LOCAL_EVENT").setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, received)
        val flags = shadowOf(app).registeredReceivers.single { it.broadcastReceiver === receiver }.flags
        assertEquals(Context.RECEIVER_NOT_EXPORTED, flags and (Context.RECEIVER_EXPORTED or Context.RECEIVER_NOT_EXPORTED))
    }

    @Test
    fun livenessCommitsTheTencentRunAndHandsBackTheSignedResult() {
        VerificationServer.privacyBrowsed = true
        val result = liveness()
        assertEquals(result.msg, 200, result.code)
        assertTrue(result.pass.isNotEmpty() && result.sign.isNotEmpty() && result.data.isNotEmpty())
        val process = VerificationServer.processes.values.single()
        assertTrue(process.committed)
        assertEquals(9, process.dataSource)
    }

    @Test
    fun decliningThePrivacyDialogStopsTheLiveness() {
        var result: LivenessResponse? = null
        LivenessManager.startLivenessVerification(activity, false, "", "13800000001", 5, { result = it })
        waitFor("privacy dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor("liveness result") { result != null }
        assertTrue(result!!.code != 200)
        assertTrue(VerificationServer.processes.values.none { it.committed })
    }

    @Test
    fun ocrRunsTheCloudSdkAfterTickedConsentAndCommitsTheIdCard() {
        val results = mutableListOf<Pair<String, OcrResponse>>()
        OcrManager.startOcrVerification(activity, false, object : OcrResultCallback {
            override fun onEncryptionResult(response: OcrResponse) { results += "encryption" to response }
            override fun onStartOcrIdentifyResult() {}
            override fun onSuccessResult(response: OcrResponse) { results += "success" to response }
            override fun onFailResult(response: OcrResponse) { results += "fail" to response }
        })
        waitFor("privacy dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.privacy_toast), ShadowToast.getTextOfLatestToast())
        dialog.findViewById<CheckBox>(R.id.id_privacy_user_agreement_checkbox).isChecked = true
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("ocr result", 20000) { results.any { it.first != "encryption" } }
        val (kind, response) = results.last()
        assertEquals(response.msg, "success", kind)
        assertTrue(response.data!!.contains("processId="))
        assertTrue(VerificationServer.processes.values.single().committed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theIdCardScanKeepsTheFrontPhotoWhenRecreatedWhileTheAlbumIsOpenForTheBack() {
        val scan = Robolectric.buildActivity(IDCardVerifyActivity::class.java,
            Intent(app, IDCardVerifyActivity::class.java).putExtra("processId", "P1")).setup()
        fun pick() = ((scan.get().findViewById<ViewGroup>(android.R.id.content)).getChildAt(0) as LinearLayout).getChildAt(1).performClick()
        val front = Uri.parse("content://media/external/images/media/1")
        val back = Uri.parse("content://media/external/images/media/2")
        pick()
        val frontPick = shadowOf(scan.get()).nextStartedActivityForResult.intent
        shadowOf(scan.get()).receiveResult(frontPick, Activity.RESULT_OK, Intent().setData(front))
        pick()
        val backPick = shadowOf(scan.get()).nextStartedActivityForResult.intent
        scan.recreate()
        shadowOf(scan.get()).receiveResult(backPick, Activity.RESULT_OK, Intent().setData(back))
        assertTrue(scan.get().isFinishing)
        val result = shadowOf(scan.get()).resultIntent
        assertEquals(front.toString(), result.getStringExtra("front_uri"))
        assertEquals(back.toString(), result.getStringExtra("back_uri"))
        assertEquals("P1", result.getStringExtra("processId"))
    }
}
