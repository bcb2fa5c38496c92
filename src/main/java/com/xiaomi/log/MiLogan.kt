/*
 * Routes app log calls into the Logan library and mirrors them to logcat while preview mode is on.
 * Logs are stored in per-process directories under the app's external files dir. init must run
 * first: it records the preview flag, builds a LoganConfig from the per-process cache and log
 * paths, and calls Logan.init. Every logging overload builds a "tag：msg" string, with the
 * exception's toString appended when one is given, and hands it to log, which writes it with one
 * of the level constants. flush pushes buffered entries to disk, and UploadLog uses getLogFilePath
 * to find the written files.
 */
package com.xiaomi.log

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import com.dianping.logan.Logan
import com.dianping.logan.LoganConfig
import kotlin.jvm.JvmStatic

object MiLogan {

    /**
     * Level codes passed unchanged to Logan.w as its type argument; the values do not rise in
     * declaration order, so compare them by identity, not size.
     */
    const val VERBOSE = 6
    const val DEBUG = 2
    const val INFO = 5
    const val WARN = 3
    const val ERROR = 4

    /**
     * Written by init and read by log from any thread; Volatile makes the new value visible to
     * threads that log after init returns.
     */
    @Volatile
    private var isPreview = false

    @JvmStatic
    fun v(message: String?) {
        log(VERBOSE, message)
    }

    @JvmStatic
    fun d(message: String?) {
        log(DEBUG, message)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        // The separator is a full-width colon, so w("Net", "timeout") records "Net：timeout".
        log(WARN, "$tag：$msg")
    }

    @JvmStatic
    fun v(tag: String, msg: String) {
        v("$tag：$msg")
    }

    @JvmStatic
    fun d(TAG: String, msg: String) {
        log(DEBUG, "$TAG：$msg")
    }

    @JvmStatic
    fun e(TAG: String, msg: String) {
        log(ERROR, "$TAG：$msg")
    }

    @JvmStatic
    fun i(TAG: String, msg: String) {
        log(INFO, "$TAG：$msg")
    }

    @JvmStatic
    fun w(TAG: String, msg: String, e: Exception) {
        // The exception's toString is appended straight after msg with no separator, so only its
        // class and message are recorded, not its stack trace.
        log(WARN, "$TAG：$msg$e")
    }

    @JvmStatic
    fun d(TAG: String, msg: String, e: Exception) {
        log(DEBUG, "$TAG：$msg$e")
    }

    @JvmStatic
    fun e(TAG: String, msg: String, e: Exception) {
        log(ERROR, "$TAG：$msg$e")
    }

    @JvmStatic
    fun w(TAG: String, msg: String, e: Throwable) {
        log(WARN, "$TAG：$msg$e")
    }

    @JvmStatic
    fun e(TAG: String, msg: String, e: Throwable) {
        log(ERROR, "$TAG：$msg$e")
    }

    @JvmStatic
    fun warn(message: String?) {
        log(WARN, message)
    }

    @JvmStatic
    fun warn(t: Throwable) {
        // Only the throwable's message is logged; when it is null, log forwards null to Logan.w
        // and skips the logcat mirror.
        log(WARN, t.message)
    }

    /**
     * 获取当前进程名
     * Android 9.0+ 优先使用 Application.getProcessName()
     * 低版本使用反射获取
     */
    private fun getCurrentProcessName(context: Context): String {
        // Any exception while resolving the name yields "unknown", so building the path does not
        // throw here.
        return try {
            // Application.getProcessName needs API 28; a null result still falls back to the
            // reflection route.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Android 9.0+ 使用 Application.getProcessName()
                Application.getProcessName() ?: getProcessNameByReflect(context)
            } else {
                // 低版本使用反射获取
                getProcessNameByReflect(context)
            }
        } catch (e: Exception) {
            "unknown"
        }
    }

    /**
     * 根据进程名生成日志文件路径
     * 格式：外部文件目录/log/mimobile_log/进程名（: 替换为 _）
     */
    @JvmStatic
    fun getLogFilePath(context: Context): String {
        // A process named "com.app:remote" becomes "com.app_remote", giving each process its own
        // log directory.
        val processName = getCurrentProcessName(context).replace(":", "_") // 将 : 替换为 _
        val externalDir = context.getExternalFilesDir("")?.absolutePath
        return "$externalDir/log/mimobile_log/$processName"
    }

    /**
     * 获取缓存文件路径（同样需要区分进程）
     */
    private fun getLogCacheFilePath(context: Context): String {
        val processName = getCurrentProcessName(context).replace(":", "_")
        val externalDir = context.getExternalFilesDir("")?.absolutePath
        // The cache sits in a sibling log_cache tree keyed by the same sanitized process name, so
        // two processes never share a cache directory.
        return "$externalDir/log_cache/mimobile_log_cache/$processName"
    }

    /**
     * 使用反射获取进程名（兼容低版本 Android）
     */
    private fun getProcessNameByReflect(context: Context): String {
        try {
            // currentProcessName is a static method, so it is invoked with a null receiver.
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val method = activityThreadClass.getMethod("currentProcessName")
            val currentProcessName = method.invoke(null)
            // A null or non-String result falls through to the ActivityManager lookup.
            if (currentProcessName is String) {
                return currentProcessName
            }
        } catch (e: Exception) {
            // 反射失败，使用系统服务获取
        }

        // 备用方案：通过系统服务获取进程名
        try {
            val pid = android.os.Process.myPid()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // Finds this process by pid among running app processes; if the service is missing or
            // no entry matches, control reaches the final "unknown".
            am?.runningAppProcesses?.find { it.pid == pid }?.let {
                return it.processName ?: "unknown"
            }
        } catch (e: Exception) {
            // 忽略
        }

        return "unknown"
    }

    fun init(
        context: Context,
        isPreview: Boolean = false,
    ) {
        // Stored before Logan setup, so the logcat mirror works even if Logan.init throws.
        MiLogan.isPreview = isPreview

        try {
            // Both the cache and log directories come from the current process name, so each
            // process writes separate files.
            val config = LoganConfig.Builder()
                .setCachePath(getLogCacheFilePath(context))
                .setPath(getLogFilePath(context))
                .setEncryptKey16("KEY_PLACEHOLDER_".toByteArray())
                .setEncryptIV16("KEY_PLACEHOLDER_".toByteArray())
                .build()
            Logan.init(config)
            // This first entry goes through log, so in preview mode it also appears on logcat as a
            // sign that init finished.
            v("logan init")
        } catch (e: Exception) {
        }
    }

    fun flush() {
        try {
            // UploadLog calls this before choosing the newest file, so entries still held in
            // Logan's buffer reach disk first.
            Logan.f()
        } catch (e: Exception) {
            d("MiLogan", "flush: e=$e")
        }
    }

    /**
     * 写入日志
     */
    @JvmStatic
    fun log(logLevel: Int, message: String?) {
        try {
            // Logan failures are swallowed so that logging never throws to callers.
            Logan.w(message, logLevel)
        } catch (e: Exception) {
            // 存日志log异常
        }
        // The logcat mirror runs only in preview mode, under the MiLogan tag; null messages are
        // written to Logan only.
        if (isPreview && message != null) {
            Log.d(TAG, message)
        }
    }

    private const val TAG = "MiLogan"
}
