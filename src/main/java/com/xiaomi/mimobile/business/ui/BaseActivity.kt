/*
 * Base activity that forces light mode, sets translucent navigation and builds a view switcher
 * over the root container when the layout has one. Its permission-result handler tracks one
 * permission. When that permission is denied and its rationale is no longer offered, or it is fine
 * location and still denied, the handler shows a non-cancelable dialog that leads to the app
 * settings page. The dialog is kept in bottomPermissionDescDialog. It is dismissed on resume once
 * the tracked permission is granted, and dismissed and cleared on destroy. Subclasses supply
 * globalPermissionsCn for the dialog text and override negativeDoubleClick for the decline button.
 */
package com.xiaomi.mimobile.business.ui

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.ui.loading.UIViewSwitcher
import com.xiaomi.mimobile.business.util.CommonUtils
import ralvelia.appcompat.app.AppCompatActivity
import res.R
import app.window.CustomDialog
import app.window.NavigationBarHelper

abstract class BaseActivity : AppCompatActivity() {
    open var uiViewSwitcher: UIViewSwitcher? = null
    open var globalPermissionsCn: Array<String>? = null
    open var currentPopPermission: String? = null
    open var dialogPermissionFlag = true
    var bottomPermissionDescDialog: Dialog? = null
    private val tag: String
        get() = "BaseActivity-$localClassName"

    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        NavigationBarHelper.setTranslucentNavigation(this)
        super.onCreate(savedInstanceState)
        MiLogan.d(tag, "onCreate: isTaskRoot " + isTaskRoot)
        val rootContainer = findViewById<View>(R.id.root_container)
        // uiViewSwitcher stays null for layouts without R.id.root_container, so subclasses must
        // null-check it before use.
        if (null != rootContainer) {
            uiViewSwitcher = UIViewSwitcher(mContext, rootContainer)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        bottomPermissionDescDialog?.run {
            dismiss()
        }
        // Cleared after dismissal so the dialog is not held past the activity's destruction.
        bottomPermissionDescDialog = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Dismisses and drops the current dialog, so the isShowing guard in showBottomDialog
        // cannot block a new dialog for this result.
        bottomPermissionDescDialog?.dismiss()
        bottomPermissionDescDialog = null
        if (permissions.isEmpty()) {
            return
        }
        // A subclass can preset currentPopPermission; only when it is null or empty does the first
        // requested permission become the tracked one.
        if (currentPopPermission.isNullOrEmpty()) {
            currentPopPermission = permissions.firstOrNull()
        }
        runCatching {
            MiLogan.v(tag, "onRequestPermissionsResult: requestCode=$requestCode permission=${permissions.firstOrNull()}")
        }
        currentPopPermission?.run {
            // Reflects the rationale state of this result only.
            dialogPermissionFlag = ActivityCompat.shouldShowRequestPermissionRationale(this@BaseActivity, this)
            // Example: after the user has refused and the rationale flag comes back false while
            // the permission is still denied, the settings dialog shows; fine location shows it
            // whenever it is denied, whatever the rationale.
            if ((!dialogPermissionFlag || currentPopPermission == Manifest.permission.ACCESS_FINE_LOCATION)
                    && ContextCompat.checkSelfPermission(this@BaseActivity, this) == PackageManager.PERMISSION_DENIED) { // 永久拒绝时
                MiLogan.v(tag, "onRequestPermissionsResult: showToSys")
                showBottomDialog(this)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val allowPermission = ArrayList<String>()
        val noAllowPermission = ArrayList<String>()
        // Each result is paired with the permission at the same index, and the loop runs over
        // grantResults.
        for (i in grantResults.indices) {
            val grantResult = grantResults[i]
            val permission = permissions[i]
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                allowPermission.add(permission)
            } else {
                noAllowPermission.add(permission)
            }
        }
        if (allowPermission.isNotEmpty()) {
            MiLogan.v(tag, "onRequestPermissionsResult: 同意权限=$currentPopPermission")
        }
        // This dismisses the dialog only when every returned result was granted.
        if ((noAllowPermission.isEmpty() || currentPopPermission != Manifest.permission.POST_NOTIFICATIONS)
                && noAllowPermission.isEmpty()) {
            bottomPermissionDescDialog?.run {
                dismiss()
            }
        }
    }

    override fun onResume() {
        NavigationBarHelper.setTranslucentNavigation(this)
        super.onResume()
        // This handles the return from the settings page: if the tracked permission is now
        // granted, the dialog is dismissed, though the field keeps its reference.
        currentPopPermission?.run {
            if (checkSelfPermission(this) == PackageManager.PERMISSION_GRANTED) {
                bottomPermissionDescDialog?.run {
                    dismiss()
                }
            }
        }
    }

    /**
     * Called by the dialog's decline button; it does nothing unless a subclass overrides it.
     */
    open fun negativeDoubleClick() {

    }

    // Explains the missing permissions and offers to open the app settings page
    private fun showBottomDialog(singlePermission: String) {
        // Allows only one dialog at a time: a dialog that is still showing suppresses a new one.
        bottomPermissionDescDialog?.let {
            if (it.isShowing) {
                MiLogan.v("showBottomDialog", "showToSys: return")
                return
            }
        }
        val builder = CustomDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle("开启权限说明")
        // Joins the globalPermissionsCn entries with a conjunction; if the array is null, the
        // interpolation inserts the text "null".
        builder.setMessage("当前功能需要${globalPermissionsCn?.joinToString("和")}权限，请前往权限管理页开启权限。")
        builder.setNegativeButton("暂不开启") { dialog, which ->
            MiLogan.v(tag, "showBottomDialog: $singlePermission")
            MiLogan.v(tag, "localClassName: $localClassName")
            negativeDoubleClick()
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }
        builder.setPositiveButton("开启权限") { dialog, which ->
            CommonUtils.gotoAppSettingsPage(this)
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }
        // Keeps the shown dialog so that onResume, onDestroy and the next permission result can
        // dismiss it.
        bottomPermissionDescDialog = builder.show()
    }
}
