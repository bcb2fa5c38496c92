/*
 * Decides which runtime permissions still need asking, explains them in a dialog before the system
 * prompt, and opens a settings page when the user must grant them by hand. checkPermissions drops
 * entries that are already granted and shows MiPermissionDialog for the rest. When the user
 * agrees, it calls the activity's requestPermissions with the caller's request code, so the answer
 * arrives in that activity's result callback. The single instance is reached through manager. The
 * companion fills the permission-name and description tables from app string resources when it is
 * first touched.
 */
package com.xiaomi.mimobile.business.permission

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.MiMobileApplication
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.permission.MiPermissionDialog.MiPermissionListener
import com.xiaomi.mimobile.business.permission.model.MiPermissionModel

/**
 * The private constructor means the only instance is the one manager creates.
 */
class MiPermissionUtil private constructor() {

    companion object {
        private const val TAG = "MiPermissionUtil"
        const val PERMISSION_AUTHORIZED = 0
        const val PERMISSION_WAIT_REQUEST_RESULT = 1

        private val PermissionMap = HashMap<String, String>()
        private val PermissionNameMap = HashMap<String, String>()
        private val PermissionDescriptionMap = HashMap<String, String>()

        /**
         * Created on first access under a lock, so concurrent callers share one instance. Reaching
         * it also runs the companion init block below.
         */
        val manager: MiPermissionUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MiPermissionUtil()
        }

        /**
         * Permission id to the short name shown in the permission dialogs.
         */
        fun getPermissionNameMap(): Map<String, String> = PermissionNameMap

        /**
         * Permission id to the sentence that says why the app asks for it.
         */
        fun getPermissionDescriptionMap(): Map<String, String> = PermissionDescriptionMap

        /**
         * Runs once, when the companion is first used, and reads strings through
         * MiMobileApplication.app, so the application object must already be set by then. Read and
         * write storage share one name and one description, as do fine and coarse location, so the
         * dialog text is the same for either member of each pair.
         */
        init {
            PermissionMap[Manifest.permission.CAMERA] =
                MiMobileApplication.app.getString(R.string.permission_camera)
            PermissionMap[Manifest.permission.READ_EXTERNAL_STORAGE] =
                MiMobileApplication.app.getString(R.string.permission_sd)
            PermissionMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
                MiMobileApplication.app.getString(R.string.permission_sd)
            PermissionMap[Manifest.permission.ACCESS_FINE_LOCATION] =
                MiMobileApplication.app.getString(R.string.permission_location)
            PermissionMap[Manifest.permission.ACCESS_COARSE_LOCATION] =
                MiMobileApplication.app.getString(R.string.permission_location)

            PermissionNameMap[Manifest.permission.CAMERA] =
                MiMobileApplication.app.getString(R.string.permission_name_camera)
            PermissionNameMap[Manifest.permission.READ_EXTERNAL_STORAGE] =
                MiMobileApplication.app.getString(R.string.permission_name_sd)
            PermissionNameMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
                MiMobileApplication.app.getString(R.string.permission_name_sd)
            PermissionNameMap[Manifest.permission.ACCESS_FINE_LOCATION] =
                MiMobileApplication.app.getString(R.string.permission_name_location)
            PermissionNameMap[Manifest.permission.ACCESS_COARSE_LOCATION] =
                MiMobileApplication.app.getString(R.string.permission_name_location)

            PermissionDescriptionMap[Manifest.permission.CAMERA] =
                MiMobileApplication.app.getString(R.string.permission_description_camera)
            PermissionDescriptionMap[Manifest.permission.READ_EXTERNAL_STORAGE] =
                MiMobileApplication.app.getString(R.string.permission_description_sd)
            PermissionDescriptionMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
                MiMobileApplication.app.getString(R.string.permission_description_sd)
            PermissionDescriptionMap[Manifest.permission.ACCESS_FINE_LOCATION] =
                MiMobileApplication.app.getString(R.string.permission_description_location)
            PermissionDescriptionMap[Manifest.permission.ACCESS_COARSE_LOCATION] =
                MiMobileApplication.app.getString(R.string.permission_description_location)

        }
    }

    /**
     * @return PERMISSION_AUTHORIZED：已授权，PERMISSION_WAIT_REQUEST_RESULT：未获权限（需要调用系统请求弹框）
     */
    fun checkPermissions(
        activity: FragmentActivity, permissionList: ArrayList<MiPermissionModel>,
        requestCode: Int, listener: MiPermissionListener? = null, cancelCallback: Function0<Unit>? = null
    ): Int {
        // Worked case: CAMERA is already granted and READ_EXTERNAL_STORAGE is not. Only the
        // storage model lands here, so the dialog lists one entry and the method returns
        // PERMISSION_WAIT_REQUEST_RESULT.
        val showList = ArrayList<MiPermissionModel>()
        for (model in permissionList) {
            val activityRes: Boolean = needRemove(activity, model.permission_id)
            if (!activityRes) {
                showList.add(model)
            }
        }

        // When every entry is granted, or the input list is empty, no dialog is shown and the
        // caller can proceed at once.
        if (showList.isEmpty()) {
            return PERMISSION_AUTHORIZED
        }

        val miPermissionDialog = MiPermissionDialog.newInstance(showList)
        miPermissionDialog.setOnMiPermissionListener(object : MiPermissionListener {
            // The caller's listener is told first, then the system prompt is raised for the ids
            // the dialog hands back. The grant outcome arrives in the activity's
            // onRequestPermissionsResult under requestCode, not through this method.
            override fun onPermissionAgree(permissions: Array<String>) {
                listener?.onPermissionAgree(permissions)
                activity.requestPermissions(permissions, requestCode)
            }

            // Both the listener and cancelCallback fire on cancel, so a caller may pass either one
            // or both.
            override fun onPermissionCancel() {
                listener?.onPermissionCancel()
                cancelCallback?.invoke()
            }
            override fun onAutoDismiss() {
                listener?.onAutoDismiss()
            }
        })


        // An earlier dialog under the same tag is removed in the same transaction, so at most one
        // stays attached. commitAllowingStateLoss lets this run even after the activity has saved
        // its state, but the change can then be dropped if the activity is restored.
        val ft = activity.supportFragmentManager.beginTransaction()
        val prev = activity.supportFragmentManager.findFragmentByTag("MiPermissionDialog")
        if (prev != null && (prev.isAdded || prev.isVisible)) {
            ft.remove(prev)
        }
        ft.add(miPermissionDialog, "MiPermissionDialog")
        ft.commitAllowingStateLoss()
        // Returned as soon as the dialog is queued, whatever the user later chooses.
        return PERMISSION_WAIT_REQUEST_RESULT
    }

    /**
     * True means the permission is granted and can be left out of the dialog; false keeps it in
     * the dialog's list.
     */
    private fun needRemove(context: Context, permission: String): Boolean{
        if (ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // READ_PHONE_STATE can be granted yet blocked by its app op. A MODE_IGNORED result
            // keeps it in the list so the user is asked again.
            if (permission == Manifest.permission.READ_PHONE_STATE && checkOpReadPhoneState() == AppOpsManager.MODE_IGNORED) {
                return false
            }
            return true
        }
        return false
    }

    // 通过反射调用 checkOpNoThrow 查询读取电话状态的 op 结果
    private fun checkOpReadPhoneState(): Int {
        val ops = MiMobileApplication.app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        try {
            val appOpsClazz = ops::class.java
            val methodCheckOp = appOpsClazz.getMethod("checkOpNoThrow",
                Integer.TYPE, Integer.TYPE, String::class.java)
            // The three arguments match checkOpNoThrow's op, uid and package parameters, and the
            // boxed result is cast back to Int.
            return methodCheckOp.invoke(
                ops, 10032, android.os.Process.myUid(),
                MiMobileApplication.app.packageName
            ) as Int
        } catch (e: Exception) {
            MiLogan.d(TAG + " checkOpReadPhoneState not support: " + e.message)
        }
        // 0 equals AppOpsManager.MODE_ALLOWED, so when the reflective call fails a granted
        // permission is treated as usable.
        return 0
    }

    fun showPermissionSettingsDialog(
        activity: FragmentActivity, permissionIds: String?
    ) {
        // Null and empty input both reach the dialog as an empty id string.
        var permissionIdList = ""
        if (!permissionIds.isNullOrEmpty()) {
            permissionIdList = permissionIds
        }
        val miPermissionSettingDialog = MiPermissionSettingDialog
            .newInstance(permissionIdList)
        miPermissionSettingDialog.setOnMiPermissionSettingListener(object : MiPermissionSettingDialog.MiPermissionSettingListener {
            override fun onGoToAppSettingPage() {
                gotoAppSettingsPage(activity)
            }
        })

        // Same replace-then-add pattern as checkPermissions, keyed by this dialog's own tag.
        val ft = activity.supportFragmentManager.beginTransaction()
        val prev = activity.supportFragmentManager.findFragmentByTag("MiPermissionSettingDialog")
        if (prev != null && (prev.isAdded || prev.isVisible)) {
            ft.remove(prev)
        }
        ft.add(miPermissionSettingDialog, "MiPermissionSettingDialog")
        ft.commitAllowingStateLoss()
    }

    private fun gotoAppSettingsPage(context: Context) {
        try {
            // Two hard-coded packages are tried in order, and the first one with a launch intent
            // is opened. The standard app-details screen opens only when neither package resolves.
            val hifishIntent = context.packageManager.getLaunchIntentForPackage("com.iqoo.secure")
            if (hifishIntent != null) {
                context.startActivity(hifishIntent)
                return
            }
            val oppoIntent = context.packageManager.getLaunchIntentForPackage("com.oppo.safe")
            if (oppoIntent != null) {
                context.startActivity(oppoIntent)
                return
            }
            val localIntent = Intent()
            // NEW_TASK lets startActivity work even when the context is not an Activity.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val appPackage = context.packageName
            // The app-details screen needs a package: URI naming this app, for example
            // package:<this app's package name>.
            localIntent.data = Uri.fromParts("package", appPackage, null)
            context.startActivity(localIntent)
        } catch (e: Exception) {
            // Failures, such as no activity handling the intent, are only logged, and the user
            // stays on the current screen.
            MiLogan.d(TAG + " start settings page error: e:" + e.message)
        }

    }
}
