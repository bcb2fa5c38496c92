/*
 * Tells whether the code runs in the app's main process by finding the current pid among the
 * running app processes and matching that process's name to the package name.
 */
package com.xiaomi.mimobile.business.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

object AppUtils {

    @JvmStatic
    fun isMainProcess(application: Application): Boolean {
        val pid = Process.myPid()
        return application.packageName == getProcessName(application, pid)
    }

    fun getProcessName(context: Context, pid: Int): String? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list returns null at once, so isMainProcess then reports false.
        for (process in am.runningAppProcesses ?: return null) {
            if (process.pid == pid) {
                return process.processName
            }
        }
        return null
    }
}
