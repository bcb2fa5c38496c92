/*
 * Detects whether an Android package is installed, and uses the presence of a particular launcher
 * package as a MIUI check, through a lazily created singleton.
 */
package com.xiaomi.esimlib.util

import android.content.Context
import android.text.TextUtils

class AppUtil private constructor() {

    companion object {
        val manager: AppUtil by lazy {
            AppUtil()
        }
    }

    /**
     * 判断应用是否安装
     */
    fun isInstalled(context: Context, pkg: String): Boolean {
        if (TextUtils.isEmpty(pkg)) return false
        try {
            // getPackageInfo throws for packages that are not installed. The empty catch turns
            // that, and any other exception, into false.
            if (context.packageManager.getPackageInfo(pkg, 0) != null) {
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    fun isMIUI(context: Context) : Boolean {
        return isInstalled(context, "com.miui.home")
    }
}
