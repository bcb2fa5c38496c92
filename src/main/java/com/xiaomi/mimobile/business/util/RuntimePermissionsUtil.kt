/*
 * Checks and requests Android runtime permissions for an activity. Through the nested
 * PermissionStatus object, it also asks a system content provider whether a permission was
 * explicitly denied. checkPermission relies on isPermissionGranted and, when that fails, on the
 * request path. That path drops permissions already held before calling ActivityCompat, and
 * results arrive later in the activity's onRequestPermissionsResult with the given request code.
 * PermissionStatus caches whether the provider supports the query, so after one successful check
 * the package metadata is not read again.
 */
package com.xiaomi.mimobile.business.util

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.xiaomi.log.MiLogan
import kotlin.jvm.JvmStatic

object RuntimePermissionsUtil {

    const val REQUEST_CODE_ENABLE_LOCATION_PERMISSION = 0x1001

    const val REQUEST_CODE_STARTUP_NOW_LOCATION_PERMISSION = 0x1002

    @JvmField
    val POST_NOTIFICATIONS: String = "android.permission.POST_NOTIFICATIONS"

    const val REQUEST_CODE_POST_NOTIFICATIONS = 0x1003

    @JvmField
	val PERMISSION_AUTHORIZED = 0
    const val PERMISSION_WAIT_REQUEST_RESULT = 1
    const val PERMISSION_SHOW_DIALOG = 2

    const val RECEIVER_EXPORTED = 0x2

    const val RECEIVER_NOT_EXPORTED = 0x1

    /**
     * Maps a permission name to a string resource id, used only to log a readable description when
     * that permission is requested.
     */
    var sPermissionAndDescMap: HashMap<String, Int>? = null
    const val MIUI_RUNTIME_PERMISSION_REQUESTCODE = 0

    @JvmStatic
	@TargetApi(Build.VERSION_CODES.M)
    fun isPermissionGranted(context: Context?, permission: String?): Boolean {
        return ContextCompat.checkSelfPermission(context!!, permission!!) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns PERMISSION_AUTHORIZED (0) when the permission is already granted. Otherwise it
     * starts a request and returns PERMISSION_WAIT_REQUEST_RESULT (1), and the caller must wait
     * for the result callback. PERMISSION_SHOW_DIALOG is never returned here.
     */
    fun checkPermission(activity: Activity, permission: String, requestCode: Int): Int {
        if (isPermissionGranted(activity, permission)) {
            return PERMISSION_AUTHORIZED
        }
        requestRuntimePermissions(activity, arrayOf(permission), requestCode)
        return PERMISSION_WAIT_REQUEST_RESULT
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun isPermissionDenied(context: Context?, permission: String?): Boolean {
        return ContextCompat.checkSelfPermission(context!!, permission!!) == PackageManager.PERMISSION_DENIED
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun requestRuntimePermissions(activity: Activity, permissionList: Array<String>) {
        requestRuntimePermissions(activity, permissionList, MIUI_RUNTIME_PERMISSION_REQUESTCODE)
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun shouldShowRequestPermissionRationale(activity: Activity?, permission: String?): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permission!!)
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun requestRuntimePermissions(
        activity: Activity,
        permissionList: Array<String>,
        MIUI_RUNTIME_PERMISSION_REQUESTCODE: Int
    ) {
        // Any throwable during filtering or requesting is swallowed, leaving the permissions
        // unrequested with no signal to the caller.
        try {
            val request = ArrayList<String>()

            // Keeps only missing permissions: for ["A", "B"] with A already granted, only B is
            // requested.
            for (permission in permissionList) {
                if (!isPermissionGranted(activity, permission)) {
                    request.add(permission)
                    val message = sPermissionAndDescMap!![permission]
                    if (message != null) {
                        val permissionDesc = activity.resources.getString(message)
                        MiLogan.i("RuntimePermissionsUtil", "requestPermissions: $permission, $permissionDesc")
                    }
                }
            }

            // When everything is already granted no request is made, so no result callback
            // arrives.
            if (request.size > 0) {
                MiLogan.i("RuntimePermissionsUtil", "requestPermissions")
                val convert = request.toTypedArray()
                ActivityCompat.requestPermissions(
                    activity,
                    convert,
                    MIUI_RUNTIME_PERMISSION_REQUESTCODE
                )
            }

        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun hasReadPhoneStatePermission(): Boolean {
        return true
    }

    fun hasGetAccountPermission(): Boolean {
        return true
    }

    object PermissionStatus {

        private const val TAG = "PermissionStatus"
        /**
         * Cached support state: -1 not yet known, 1 supported, 0 not supported.
         */
        private var mIsSupportGetPermissionStatus: Int = -1
        const val PERMISSION_FLAG_DENIED = -1

        private fun getPermissionStatus(context: Context, permission: String, name: String): Int {
            val bundle = Bundle()
            bundle.putString("permissionName", permission)
            // Queries the provider for this permission; the returned bundle's "flag" holds the
            // status, and PERMISSION_FLAG_DENIED marks a denial.
            val stateInfo: Bundle = context.contentResolver.call(
                Uri.parse("content://com.lbe.security.miui.autostartmgr"),
                "getPermissionState",
                null,
                bundle
            )!!
            val flag: Int = stateInfo.getInt("flag")
            MiLogan.i(TAG, "getPermissionStatus: .$name, flag = $flag")
            return flag
        }

        fun checkPermissionHadRejected(context: Context, permission: String, name: String): Boolean {
            // Short-circuits, so the provider is queried only once support is confirmed.
            return isSupportGetPermissionStatus(context) && getPermissionStatus(context, permission, name) == PERMISSION_FLAG_DENIED
        }

        fun isSupportGetPermissionStatus(context: Context): Boolean {
            if (mIsSupportGetPermissionStatus == -1) {
                return try {
                    val applicationInfo = context.packageManager.getApplicationInfo(
                        "com.lbe.security.miui",
                        PackageManager.GET_META_DATA
                    )
                    // Support comes from an integer metadata entry equal to 1, falling back to a
                    // boolean entry when that is absent or different.
                    var supportGetPermissionState = applicationInfo.metaData.getInt("miui.supportGetPermissionStateVersion", 0) == 1
                    if (!supportGetPermissionState) {
                        supportGetPermissionState = applicationInfo.metaData.getBoolean("miui.supportGetPermissionState", false)
                    }
                    mIsSupportGetPermissionStatus = if (supportGetPermissionState) 1 else 0
                    supportGetPermissionState
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    false
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            return mIsSupportGetPermissionStatus == 1
        }
    }
}
