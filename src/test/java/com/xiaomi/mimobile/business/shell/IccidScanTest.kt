package com.xiaomi.mimobile.business.shell

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Looper
import android.view.SurfaceView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.oned.Code128Writer
import com.xiaomi.mimobile.authentication.MiAuthenticationSDK
import com.xiaomi.mimobile.authentication.ServerRule
import com.xiaomi.mimobile.business.AppResourceIds
import com.xiaomi.mimobile.business.ui.IccidScanActivity
import com.xiaomi.mimobile.business.zxing.camera.CameraManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** The ICCID scanner: camera frames through zxing, the plain and the checked result, and its result codes. */
@RunWith(RobolectricTestRunner::class)
class IccidScanTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun camera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // the beep (res/raw/beep.wav) plays through the media player
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
    }

    private fun scanner(phone: String? = null): IccidScanActivity {
        val intent = Intent(app, IccidScanActivity::class.java).putExtra(IccidScanActivity.EXTRA_PHONE_NUMBER, phone)
        return Robolectric.buildActivity(IccidScanActivity::class.java, intent).setup().get()
    }

    private fun result(activity: Activity) = shadowOf(activity).resultCode to shadowOf(activity).resultIntent

    @Test
    fun aBarcodeInTheCameraPreviewIsDecodedAndReturned() {
        val activity = scanner()
        val surface = activity.findViewById<SurfaceView>(AppResourceIds.id.preview_view)
        activity.surfaceCreated(surface.holder)
        val field = CameraManager::class.java.getDeclaredField("mCamera").apply { isAccessible = true }
        val camera = field.get(CameraManager.get()) as Camera
        val size = camera.parameters.previewSize
        // the sensor is landscape: a barcode across the portrait screen is bars along the frame's rows
        val code = Code128Writer().encode(ServerRule.ICCID, BarcodeFormat.CODE_128, size.height * 2 / 3, 1)
        val offset = (size.height - code.width) / 2
        val frame = ByteArray(size.width * size.height * 3 / 2) { 0x80.toByte() }
        for (y in 0 until size.height) {
            val column = size.height - 1 - y - offset
            val black = column in 0 until code.width && code.get(column, 0)
            for (x in 0 until size.width) frame[x + y * size.width] = if (black) 0 else 0xFF.toByte()
        }
        shadowOf(camera).invokePreviewCallback(frame)
        ServerRule.waitFor("decode") { activity.isFinishing }
        val (code2, data) = result(activity)
        assertEquals(Activity.RESULT_OK, code2)
        assertEquals(ServerRule.ICCID, data!!.getStringExtra(IccidScanActivity.ICCID_KEY))
    }

    @Test
    fun withAPhoneNumberTheIccidIsCheckedByTheActivationSdk() {
        ServerRule.start()
        MiAuthenticationSDK.manager.init(app, ServerRule.APP_ID, ServerRule.APP_KEY, false, distinctIdFactory = com.xiaomi.mimobile.authentication.util.IFactory { "d1" })
        val activity = scanner(ServerRule.PHONE)
        activity.handleDecode(Result("89860100000000000099", null, null, BarcodeFormat.CODE_128))
        ServerRule.waitFor("refusal") {
            activity.findViewById<TextView>(AppResourceIds.id.txt_result).text == activity.getString(AppResourceIds.string.iccid_not_match)
        }
        assertEquals(activity.getString(AppResourceIds.string.retry), activity.findViewById<TextView>(AppResourceIds.id.btn).text)

        activity.handleDecode(Result(ServerRule.ICCID, null, null, BarcodeFormat.CODE_128))
        ServerRule.waitFor("match") { activity.isFinishing }
        val (code, data) = result(activity)
        assertEquals(Activity.RESULT_OK, code)
        assertEquals(ServerRule.ICCID to ServerRule.PHONE,
            data!!.getStringExtra(IccidScanActivity.ICCID_KEY) to data.getStringExtra(IccidScanActivity.EXTRA_PHONE_NUMBER))
    }

    @Test
    fun leavingOrRefusingTheCameraGivesTheWrittenCodes() {
        val activity = scanner(ServerRule.PHONE)
        activity.onBackPressed()
        assertEquals(IccidScanActivity.ACTIVITY_RESULT_CANCEL_MANUAL, result(activity).first)

        val refused = scanner(ServerRule.PHONE)
        refused.onRequestPermissionsResult(8004, arrayOf(Manifest.permission.CAMERA), intArrayOf(-1))
        assertEquals(IccidScanActivity.ACTIVITY_RESULT_CANCEL_PERMISSION, result(refused).first)
        assertTrue(refused.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
