/*
 * Notifies the web page hosted in a WebViewBaseActivity when location permission changed while the
 * activity was stopped: onStop records the current state, and the next onStart reports only if it
 * differs.
 */
package com.xiaomi.mimobile.business.js.location

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.xiaomi.mimobile.business.ui.WebViewBaseActivity
import com.xiaomi.mimobile.business.util.CommonUtils

// 用于监听定位权限的变化
class LocationPermissionObserver() : DefaultLifecycleObserver {

    /**
     * Null until the first onStop, so the first onStart always reports, since a Boolean never
     * equals null.
     */
    private var hasLocationPermission: Boolean? = null

    override fun onStart(owner: LifecycleOwner) {
        // 在 onStart 阶段，检查定位权限，状态变化时回传给 H5
        (owner as? WebViewBaseActivity)?.let { activity ->
            val currentPermissionStatus = CommonUtils.isLocationPermissionGranted(activity)
            if (currentPermissionStatus != hasLocationPermission) {
                activity.callbackLocationPermissionToH5(currentPermissionStatus)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        (owner as? Context)?.let {
            hasLocationPermission = CommonUtils.isLocationPermissionGranted(it)
        }
    }
}
