package com.xiaomi.mimobile.authentication

import android.Manifest
import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.xiaomi.mimobile.authentication.ServerRule.waitFor
import com.xiaomi.mimobile.authentication.model.Extra
import com.xiaomi.mimobile.authentication.model.MiOrderModel
import com.xiaomi.mimobile.authentication.ui.IdentityCardDetectionActivity
import com.xiaomi.mimobile.authentication.ui.LivenessDetectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The older camera screens ask the licence server for their SDK licence, which it refuses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraScreensTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val order = MiOrderModel("ocr", Extra(), "", "ocr", "order-1", "request-1", true)

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** Starts the screen the way its own startActivity asks for it. */
    private fun <T : Activity> open(type: Class<T>, start: (Activity) -> Unit): T {
        start(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun theIdCardScreenWithoutLicenceOffersRetryAndNeverScans() {
        val screen = open(IdentityCardDetectionActivity::class.java) { IdentityCardDetectionActivity.startActivity(it, 9001, order) }
        val button = screen.findViewById<TextView>(R.id.btn_scan)
        waitFor("licence answer") { button.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.id_card_authorize_failed), screen.findViewById<TextView>(R.id.txt_result).text.toString())
        assertEquals(app.getString(R.string.retry), button.text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.operation_hint).visibility)
    }

    @Test
    fun theLivenessScreenWithoutLicenceCannotStartItsDetector() {
        val screen = open(LivenessDetectionActivity::class.java) { LivenessDetectionActivity.startActivity(it, 9002, order) }
        waitFor("detector init") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.liveness_init_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.mi_authentication_loading_parent).visibility)
        assertFalse(screen.isFinishing)
    }
}
