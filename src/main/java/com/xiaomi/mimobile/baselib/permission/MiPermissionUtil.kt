/*
 * Checks runtime permissions, explains the missing ones in a dialog, and points the user to a
 * settings page. init fills three static maps from string resources, keyed by manifest permission,
 * and must run before those maps are read. checkPermissions filters the requested models with
 * needRemove and shows MiPermissionDialog for what is left. When the user agrees there, it calls
 * the system permission request with the caller's request code. showPermissionSettingsDialog shows
 * MiPermissionSettingDialog, whose OK button leads to gotoAppSettingsPage. Both dialogs are added
 * by tag through the activity's fragment manager.
 */
package com.xiaomi.mimobile.baselib.permission

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.provider.Settings

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.xiaomi.mimobile.baselib.R
import com.xiaomi.mimobile.baselib.permission.model.MiPermissionModel

@Suppress("SpellCheckingInspection")
class MiPermissionUtil private constructor() {

    /**
     * 检查权限是否需要去掉
     */
    private fun needRemove(context: Context, permission: String): Boolean {
        // True only when the permission is granted and it is not a READ_PHONE_STATE whose app-op
        // check returns 1. A granted READ_PHONE_STATE with op result 1 is still treated as
        // missing.
        return !(PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
            context,
            permission
        ) || Manifest.permission.READ_PHONE_STATE == permission && checkOpReadPhoneState(context) == 1)
    }

    @Suppress("SameParameterValue")
    private fun checkOpReadPhoneState(context: Context): Int {
        val appOpsService = context.getSystemService(Context.APP_OPS_SERVICE)
        val appOpsManager = appOpsService as AppOpsManager
        // Looks up the three-argument checkOpNoThrow by reflection and calls it with the op code,
        // this process's uid and the package name. Any failure, such as the method not being
        // found, yields 0. That value never equals 1, so it never blocks the permission.
        return try {
            val c = appOpsManager.javaClass
            val classes = arrayOfNulls<Class<*>>(3)
            classes[0] = Integer.TYPE
            classes[1] = Integer.TYPE
            classes[2] = String::class.java
            val m = c.getMethod("checkOpNoThrow", *classes)
            m.invoke(
                appOpsManager,
                10032,
                Process.myUid(),
                context.packageName
            ) as Int
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Opens the first of two fixed packages that has a launch intent. Only when neither package
     * has one does it open this app's system details page. Every exception is swallowed, so on
     * failure the user sees nothing.
     */
    private fun gotoAppSettingsPage(context: Context) {
        try {
            val huaWeiIntent = context.packageManager.getLaunchIntentForPackage("com.iqoo.secure")
            if (huaWeiIntent != null) {
                context.startActivity(huaWeiIntent)
                return
            }

            val oppoIntent = context.packageManager.getLaunchIntentForPackage("com.oppo.safe")
            if (oppoIntent != null) {
                context.startActivity(oppoIntent)
                return
            }

            val intent = Intent()
            // Needed so the intent can be started from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        } catch (ignore: Exception) {
        }
    }

    /**
     * 需要检查的权限
     * @return 0.所有权限被授权| 1.等待权限请求结果
     */
    @Suppress("SpellCheckingInspection")
    fun checkPermissions(
        activity: FragmentActivity,
        mPermissionModelList: ArrayList<MiPermissionModel>,
        requestCode: Int,
        miPermissionListener: MiPermissionDialog.MiPermissionListener? = null
    ): Int {
        // Keeps each model whose permission still has to be asked for. For example, with CAMERA
        // granted and ACCESS_FINE_LOCATION denied, only the location model passes, the dialog
        // shows it, and the method returns 1.
        val noAuthPermissionModelList = ArrayList<MiPermissionModel>()
        for (i in 0 until mPermissionModelList.size) {
            val mPermissionModel = mPermissionModelList[i]
            if (!needRemove(activity, mPermissionModel.permission_id)) {
                noAuthPermissionModelList.add(mPermissionModel)
            }
        }
        if (noAuthPermissionModelList.isEmpty()) {
            return PERMISSION_AUTHORIZED // 返回0,PERMISSION_AUTHORIZED
        }
        val mMiPermissionDialog = MiPermissionDialog.newInstance(noAuthPermissionModelList)
        mMiPermissionDialog.setOnMiPermissionListener(object : MiPermissionDialog.MiPermissionListener {
            override fun onPermissionAgree(permissions: Array<String>) {
                miPermissionListener?.onPermissionAgree(permissions)
                // The grant results go to the activity's onRequestPermissionsResult under
                // requestCode, not to these listeners.
                activity.requestPermissions(permissions, requestCode)
            }

            override fun onPermissionCancel() {
                miPermissionListener?.onPermissionCancel()
            }
        })
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        val prev = activity.supportFragmentManager.findFragmentByTag("MiPermissionDialog")
        // The earlier dialog under this tag is removed in the same transaction as the add, so the
        // new dialog replaces it instead of stacking on top.
        if (prev != null && (prev.isAdded || prev.isVisible)) {
            fragmentTransaction.remove(prev)
        }

        fragmentTransaction.add(mMiPermissionDialog, "MiPermissionDialog")
        // commit() throws once the activity has saved its state, so call this only while the
        // activity is active. The dialog appears after this method has returned.
        fragmentTransaction.commit()
        return PERMISSION_WAIT_REQUEST_RESULT // 返回1,PERMISSION_WAIT_REQUEST_RESULT
    }

    fun showPermissionSettingsDialog(
        activity: FragmentActivity,
        permissionName: String?,
        callback: (goSettings: Boolean) -> Unit = {}
    ) {
        // A null name becomes empty, and the dialog then dismisses itself in onCreate.
        val permissionSettingDialog = MiPermissionSettingDialog.newInstance(permissionName ?: "")
        permissionSettingDialog.setOnMiPermissionSettingListener(object :
            MiPermissionSettingDialog.MiPermissionSettingListener {
            override fun onGoToAppSettingPage() {
                gotoAppSettingsPage(activity)
                // The callback only ever receives true, after the settings page has been tried. If
                // the dialog closes any other way, nothing is reported.
                callback.invoke(true)
            }
        })
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        val prev = activity.supportFragmentManager.findFragmentByTag("MiPermissionSettingDialog")
        if (prev != null && (prev.isAdded || prev.isVisible)) {
            fragmentTransaction.remove(prev)
        }

        fragmentTransaction.add(permissionSettingDialog, "MiPermissionSettingDialog")
        fragmentTransaction.commit()
    }

    companion object {
        const val PERMISSION_AUTHORIZED = 0
        const val PERMISSION_WAIT_REQUEST_RESULT = 1
        const val PERMISSION_SHOW_DIALOG = 2
        private const val TAG = "MiPermissionUtil"

        /**
         * Filled only by init, so all three maps stay empty until it runs. The getters below hand
         * out these same mutable maps, so an edit by any caller is seen by every caller.
         */
        private val PermissionMap = HashMap<String, String>()
        private val PermissionNameMap = HashMap<String, String>()
        private val PermissionDescriptionMap = HashMap<String, String>()

        val permissionMap: HashMap<String, String>
            get() = PermissionMap

        val permissionNameMap: HashMap<String, String>
            get() = PermissionNameMap

        val permissionDescriptionMap: HashMap<String, String>
            get() = PermissionDescriptionMap

        /**
         * The two storage permissions share one string, and so do the two location permissions.
         * Running init again with another context overwrites each entry with that context's
         * strings.
         */
        fun init(cx: Context) {
            PermissionMap[Manifest.permission.CAMERA] =
                cx.getString(R.string.permission_camera)
            PermissionMap[Manifest.permission.READ_EXTERNAL_STORAGE] =
                cx.getString(R.string.permission_sd)
            PermissionMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
                cx.getString(R.string.permission_sd)
            PermissionMap[Manifest.permission.ACCESS_FINE_LOCATION] =
                cx.getString(R.string.permission_location)
            PermissionMap[Manifest.permission.ACCESS_COARSE_LOCATION] =
                cx.getString(R.string.permission_location)

            PermissionNameMap[Manifest.permission.CAMERA] =
                cx.getString(R.string.permission_name_camera)
            PermissionNameMap[Manifest.permission.READ_EXTERNAL_STORAGE] =
                cx.getString(R.string.permission_name_sd)
            PermissionNameMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
                cx.getString(R.string.permission_name_sd)
            PermissionNameMap[Manifest.permission.ACCESS_FINE_LOCATION] =
                cx.getString(R.string.permission_name_location)
            PermissionNameMap[Manifest.permission.ACCESS_COARSE_LOCATION] =
                cx.getString(R.string.permission_name_location)

            PermissionDescriptionMap[Manifest.permission.CAMERA] =
                cx.getString(R.string.permission_description_camera)
            PermissionDescriptionMap[Manifest.permission.READ_EXTERNAL_STORAGE] =
                cx.getString(R.string.permission_description_sd)
            PermissionDescriptionMap[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
                cx.getString(R.string.permission_description_sd)
            PermissionDescriptionMap[Manifest.permission.ACCESS_FINE_LOCATION] =
                cx.getString(R.string.permission_description_location)
            PermissionDescriptionMap[Manifest.permission.ACCESS_COARSE_LOCATION] =
                cx.getString(R.string.permission_description_location)
        }

        /**
         * The single shared instance, created on first access. The private constructor keeps other
         * code from making a second one.
         */
        val manager: MiPermissionUtil by lazy { MiPermissionUtil() }
    }
}
