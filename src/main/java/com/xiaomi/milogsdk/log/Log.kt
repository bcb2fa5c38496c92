/*
 * Logging front end: each level function goes through a private log() that decides on its own
 * whether to write to logcat and whether to hand the entry to PersistLogger. init needs
 * MiLogUploader.context to be set first. It then sets the shared context, the persist path
 * provider, PREFIX and sEnableDebug, and sends an analytics event. Long logcat messages are split
 * into 3000-character pieces.
 */
@file:JvmName("Log")

package com.xiaomi.milogsdk.log

import android.app.Application
import android.text.TextUtils
import com.xiaomi.milogsdk.MiLogUploader
import com.xiaomi.milogsdk.holder.AnalyticsTracker
import com.xiaomi.milogsdk.holder.FileCleaner
import kotlin.math.min

/**
 * Levels are only compared for equality, never ordered. ERROR, WARN and INFO are always persisted,
 * while DEBUG and VERBOSE depend on sEnableDebug.
 */
const val INFO: Int = 2
const val WARN: Int = 1
const val ERROR: Int = 0
const val DEBUG: Int = 3
const val VERBOSE: Int = 4
const val TAG_TIMELINE: String = "Timeline"

private const val MAX_CHAR_SIZE_PER_LOG = 3000
private var PREFIX = "MarketLogSdk-"

@Volatile
@JvmField
var sEnableDebug: Boolean = false

@JvmField
var context: Application? = null

/**
 * Lazily resolve the default log directory, computing it only once.
 */
fun getLogDir(): String? {
    val holder = FileCleaner.logDirHolder
    // Double-checked so that create() runs at most once, even when several threads log at the same
    // time. After that, the cached path is returned.
    if (holder.value == null && !holder.initialized) {
        synchronized(holder) {
            if (holder.value == null && !holder.initialized) {
                holder.value = holder.create()
                holder.initialized = true
            }
        }
    }
    return holder.value
}

fun init(context: Application?, logDir: String?, prefix: String?, enableDebug: Boolean?) {
    if (MiLogUploader.context == null) {
        android.util.Log.e("Log", "Please init MiLogUploader first.")
        return
    }
    initForLocalLog(context, logDir)
    setPrefix(prefix)
    // A null enableDebug throws here, after the path provider and prefix have already been set.
    sEnableDebug = enableDebug!!
    i("Log", "Logger init completed!")

    //init OneTrack
    AnalyticsTracker.oneTrack.track("initLog", null)
}

fun initForLocalLog(context: Application?, logDir: String?) {
    com.xiaomi.milogsdk.log.context = context
    if (null != logDir) {
        PersistLogger.pathProvider = PersistLogger.PathProvider { logDir }
    } else {
        // This lambda calls getLogDir on every use, and getLogDir returns its cached path after
        // the first call.
        PersistLogger.pathProvider = PersistLogger.PathProvider { getLogDir() }
    }
}

fun e(tag: String?, msg: String?) {
    log(tag, msg, null, ERROR)
}

fun w(tag: String?, msg: String?) {
    log(tag, msg, null, WARN)
}

fun i(tag: String?, msg: String?) {
    log(tag, msg, null, INFO)
}

fun d(tag: String?, msg: String?) {
    // The debug check happens before formatting, so disabled debug calls cost no String.format.
    if (sEnableDebug) log(tag, msg, null, DEBUG)
}

fun v(tag: String?, msg: String?) {
    // With sEnableDebug off, a verbose entry passes neither check in log(), so it is dropped
    // entirely.
    log(tag, msg, null, VERBOSE)
}

fun e(tag: String?, format: String, vararg args: Any?) {
    log(tag, String.format(format, *args), null, ERROR)
}

fun w(tag: String?, format: String, vararg args: Any?) {
    log(tag, String.format(format, *args), null, WARN)
}

fun i(tag: String?, format: String, vararg args: Any?) {
    log(tag, String.format(format, *args), null, INFO)
}

fun d(tag: String?, format: String, vararg args: Any?) {
    if (sEnableDebug) log(tag, String.format(format, *args), null, DEBUG)
}

fun v(tag: String?, format: String, vararg args: Any?) {
    log(tag, String.format(format, *args), null, VERBOSE)
}

fun e(tag: String?, format: String?, tr: Throwable?) {
    log(tag, format, tr, ERROR)
}

fun w(tag: String?, format: String?, tr: Throwable?) {
    log(tag, format, tr, WARN)
}

fun i(tag: String?, format: String?, tr: Throwable?) {
    log(tag, format, tr, INFO)
}

fun d(tag: String?, format: String?, tr: Throwable?) {
    if (sEnableDebug) log(tag, format, tr, DEBUG)
}

fun v(tag: String?, format: String?, tr: Throwable?) {
    log(tag, format, tr, VERBOSE)
}

fun e(tag: String?, t: Exception) {
    log(tag, t.toString(), t, ERROR)
}

private fun encodeMessage(s: String?): String {
    if (s == null) return ""
    return s.replace("\\d+\\.\\d+\\.\\d+\\.\\d+".toRegex(), replacement = "{encoded ipv4}")
        .replace("([\\da-fA-F]{1,4}:){7}[\\da-fA-F]{1,4}".toRegex(), replacement = "{encoded ipv6}")
}

fun logPrivacyError(tag: String?, s: String?) {
    // The masked copy takes the normal error path. The raw copy is privileged, so it reaches
    // logcat only with sEnableDebug on, while level ERROR still sends it to PersistLogger.
    e(tag, encodeMessage(s))
    log(tag, s, null, 0, true, true)
}

/**
 * Set the [prefix] used in logging.
 * @return the exact prefix which will be used
 */
fun setPrefix(prefix: String?): String {
    PREFIX = prefix ?: ""
    return PREFIX
}

fun addPrefix(tag: String?): String {
    // A null tag becomes the text "null", for example "MarketLogSdk-null" with the default prefix.
    return PREFIX + tag
}

fun log(tag: String?, msg: String?, tr: Throwable?, level: Int) {
    log(tag, msg, tr, level, sEnableDebug || level == INFO, false)
}

private fun log(
    tag: String?,
    msg: String?,
    tr: Throwable?,
    level: Int,
    log2System: Boolean,
    privileged: Boolean
) {
    val prefixTag = addPrefix(tag)
    // For example, DEBUG with debug off skips logcat, and privileged entries reach logcat only
    // when debug is on.
    if ((!privileged || sEnableDebug) &&
        (level == ERROR || level == WARN || level == INFO || sEnableDebug)
    ) {
        logToSystemLog(prefixTag, msg, tr, level)
    }
    // Entries are persisted for ERROR, WARN and INFO, or for any level when log2System is true.
    if (level == ERROR || level == WARN || level == INFO || log2System) {
        PersistLogger.log(prefixTag, msg, tr, level)
    }
}

private fun logToSystemLog(prefixTag: String, msg: String?, tr: Throwable?, level: Int) {
    // Split messages longer than MAX_CHAR_SIZE_PER_LOG into several system log entries
    if (!TextUtils.isEmpty(msg) && msg!!.length > MAX_CHAR_SIZE_PER_LOG) {
        // For example, 6500 characters gives k = 0..2 and the pieces 0–3000, 3000–6000 and
        // 6000–6500. At exactly 6000 characters, k = 2 has begin == end and is skipped. The
        // throwable is attached to every piece.
        for (k in 0..msg.length / MAX_CHAR_SIZE_PER_LOG) {
            val begin = k * MAX_CHAR_SIZE_PER_LOG
            val end = min(msg.length, (k + 1) * MAX_CHAR_SIZE_PER_LOG)
            if (begin < end) {
                logSubMessage(prefixTag, msg.substring(begin, end), tr, level)
            }
        }
    } else {
        logSubMessage(prefixTag, msg, tr, level)
    }
}

private fun logSubMessage(tag: String, msg: String?, tr: Throwable?, level: Int) {
    // A null message is logged as an empty string. Level values outside 0..4 fall through to the
    // else branch and print nothing.
    val message = msg ?: ""
    if (null == tr) {
        when (level) {
            ERROR -> android.util.Log.e(tag, message)
            WARN -> android.util.Log.w(tag, message)
            INFO -> android.util.Log.i(tag, message)
            DEBUG -> android.util.Log.d(tag, message)
            VERBOSE -> android.util.Log.v(tag, message)
            else -> {
                // no-op
            }
        }
    } else {
        when (level) {
            ERROR -> android.util.Log.e(tag, message, tr)
            WARN -> android.util.Log.w(tag, message, tr)
            INFO -> android.util.Log.i(tag, message, tr)
            DEBUG -> android.util.Log.d(tag, message, tr)
            VERBOSE -> android.util.Log.v(tag, message, tr)
            else -> {
                // no-op
            }
        }
    }
}
