/*
 * Reads the host app's package name, version name and version code through one shared PackageInfo
 * lookup, and the device name from Build. A failed lookup is logged, and each getter then falls
 * back to an empty string or 0.
 */
package com.xiaomi.mimobile.authentication.util

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

object MiAppUtil {

    fun getPackageName(context: Context): String{
        return getPackageInfo(context)?.packageName ?: ""
    }

    fun getVersionName(context: Context): String {
        return getPackageInfo(context)?.versionName ?: ""
    }

    fun getVersionCode(context: Context): Int {
        return getPackageInfo(context)?.versionCode ?: 0
    }

    fun getDeviceName(): String {
        return Build.DEVICE ?: ""
    }

    private fun getPackageInfo(context: Context): PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
