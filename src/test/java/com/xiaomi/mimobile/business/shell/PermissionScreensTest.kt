package com.xiaomi.mimobile.business.shell

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import codec2.MethodCall
import com.xiaomi.mimobile.business.AppResourceIds
import com.xiaomi.mimobile.business.MainActivity
import com.xiaomi.mimobile.business.permission.MiPermissionDialog
import com.xiaomi.mimobile.business.ui.AuthorityManagerActivity
import com.xiaomi.mimobile.business.ui.IccidScanActivity
import com.xiaomi.mimobile.business.ui.dialog.PermissionDialog
import com.xiaomi.mimobile.business.util.FlutterSpUtils
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The permission manager reached from the settings channel, and the two permission dialogs in front of system requests. */
@RunWith(RobolectricTestRunner::class)
class PermissionScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun status(activity: AuthorityManagerActivity, row: Int) =
        activity.findViewById<View>(row).findViewById<TextView>(AppResourceIds.id.tv_status).text.toString()

    @Test
    fun thePermissionManagerShowsEachGroupsStateAndAsksThroughTheDeclarationDialog() {
        FlutterSpUtils.instance.setAgreeCTA()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host.flutterEngine!!.dartExecutor.send("flutter_mimobile_setting", MethodCall("openPermissionManger", null), object : MethodChannel.Result {
            override fun success(result: Any?) {}
            override fun error(code: String, message: String?, details: Any?) {}
            override fun notImplemented() {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(AuthorityManagerActivity::class.java.name, started.component!!.className)
        val manager = Robolectric.buildActivity(AuthorityManagerActivity::class.java, started).setup().get()

        val on = manager.getString(AppResourceIds.string.authority_status_enabled)
        val off = manager.getString(AppResourceIds.string.authority_status_disabled)
        assertEquals(on, status(manager, AppResourceIds.id.auth_camera))
        assertEquals(off, status(manager, AppResourceIds.id.auth_location))
        assertEquals(off, status(manager, AppResourceIds.id.auth_phone))

        manager.findViewById<View>(AppResourceIds.id.auth_photo).findViewById<View>(AppResourceIds.id.ll_status_part).performClick()
        val declaration = ShadowDialog.getLatestDialog()
        assertTrue(declaration is PermissionDialog)
        declaration.findViewById<View>(AppResourceIds.id.btn_confirm).performClick()
        val asked = shadowOf(manager).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
    }

    @Test
    fun theLocationRowExplainsLocation() {
        val manager = Robolectric.buildActivity(AuthorityManagerActivity::class.java).setup().get()
        manager.findViewById<View>(AppResourceIds.id.auth_location).findViewById<View>(AppResourceIds.id.ll_status_part).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(AppResourceIds.id.perm_list)
        val row = list.adapter.getView(0, null, list)
        assertEquals(manager.getString(AppResourceIds.string.perm_location_desc), row.findViewById<TextView>(AppResourceIds.id.summary).text.toString())
    }

    @Test
    fun theScannerAsksForTheCameraThroughTheAppsPermissionDialog() {
        val scan = Robolectric.buildActivity(IccidScanActivity::class.java,
            Intent(app, IccidScanActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = scan.supportFragmentManager.fragments.single { it is MiPermissionDialog } as DialogFragment
        dialog.requireView().findViewById<View>(AppResourceIds.id.mi_permission_agree).performClick()
        val asked = shadowOf(scan).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), asked.requestedPermissions)
        assertEquals(8004, asked.requestCode)
    }

    @Test
    fun theScannersPermissionDialogShowsItsListAndOutlivesARotation() {
        val scan = Robolectric.buildActivity(IccidScanActivity::class.java,
            Intent(app, IccidScanActivity::class.java)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        scan.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = scan.get().supportFragmentManager.fragments.single { it is MiPermissionDialog } as DialogFragment
        assertTrue(dialog.requireView().findViewById<View>(AppResourceIds.id.mi_permission_list).height > 0)
    }
}
