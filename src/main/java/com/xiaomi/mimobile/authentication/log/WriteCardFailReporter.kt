/*
 * Uploads device logs and a feedback form after a card-write failure, throttled to one report per
 * six hours unless forced. report checks the in-progress flag and the stored last-report time,
 * records the new time, then asks UploadLog to build a log file. Its callback hands the result to
 * submitFeedback, which posts a form asynchronously to the partner feedback endpoint. The shared
 * isReporting flag blocks overlapping reports and is cleared on every terminal path: log creation
 * failure, network failure or any response.
 */
package com.xiaomi.mimobile.authentication.log

import android.content.Context
import com.xiaomi.log.MiLogan
import com.xiaomi.log.UploadLog
import com.xiaomi.mimobile.authentication.consts.BuildSettings
import com.xiaomi.mimobile.authentication.statistics.SensorsData
import com.xiaomi.mimobile.baselib.PreferenceUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * 写卡失败自动上报工具
 */
object WriteCardFailReporter {

    private const val TAG = "FailReporter"
    /**
     * The host is chosen once, when the object is first initialized, from BuildSettings.isPreview.
     */
    private val PARTNER_HOST = if (BuildSettings.isPreview())
        "https://preview-partner.mobile.example"
    else
        "https://partner.mobile.example"
    private const val FEEDBACK_SUBMIT = "/feedBack/submit"
    /**
     * Six hours in milliseconds: 6 × 60 × 60 × 1000 = 21,600,000.
     */
    private const val COOLDOWN_MS = 6L * 60 * 60 * 1000
    private const val PREF_KEY_LAST_REPORT_TIME = "last_fail_report_time"

    /**
     * Volatile so that the OkHttp callback threads and the caller thread see the same value.
     */
    @Volatile
    private var isReporting = false

    /**
     * 写卡失败时上报日志
     * @param type 类型
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     * @param extras 额外参数
     * @param force 是否绕过6小时冷却
     */
    fun report(
        context: Context,
        type: String,
        errorCode: Int,
        errorMsg: String,
        extras: Map<String, String> = emptyMap(),
        force: Boolean = false
    ) {
        if (isReporting) {
            MiLogan.v("$TAG isReporting, skip")
            return
        }
        if (!force) {
            // With no stored time the default is 0, so the elapsed time is huge and the first
            // report always passes the cooldown.
            val lastTime = PreferenceUtils.getLong(context, PREF_KEY_LAST_REPORT_TIME, 0L)
            if (System.currentTimeMillis() - lastTime < COOLDOWN_MS) {
                MiLogan.v("$TAG cooldown, skip")
                return
            }
        }
        isReporting = true
        // The timestamp is saved before the upload starts, so a report that later fails still
        // starts a new six-hour cooldown.
        PreferenceUtils.putLong(context, PREF_KEY_LAST_REPORT_TIME, System.currentTimeMillis())

        val problemTitle = "商家版${type}"
        MiLogan.v("$TAG report start type=$problemTitle errorCode=$errorCode errorMsg=$errorMsg")

        // On success, the string passed to the callback is forwarded to submitFeedback, which
        // sends it as the clientLog field.
        UploadLog.createLogFile(context, true) { logPath, success ->
            if (!success) {
                MiLogan.v("$TAG uploadLog failed: $logPath")
                isReporting = false
                return@createLogFile
            }
            submitFeedback(logPath, problemTitle, errorCode, errorMsg, extras)
        }
    }

    private fun submitFeedback(
        logContent: String,
        problemTitle: String,
        errorCode: Int,
        errorMsg: String,
        extras: Map<String, String>
    ) {
        val sb = StringBuilder()
        sb.append("$problemTitle 自动上报\n")
        sb.append("错误码: $errorCode\n")
        sb.append("错误信息: $errorMsg\n")
        // Extras appear one per line in the map's iteration order, between the error lines and the
        // device lines.
        extras.forEach { (key, value) -> sb.append("$key: $value\n") }
        sb.append("机型: ${android.os.Build.MODEL}\n")
        sb.append("品牌: ${android.os.Build.BRAND}\n")
        sb.append("系统: Android ${android.os.Build.VERSION.RELEASE} (API ${android.os.Build.VERSION.SDK_INT})\n")
        val problemDescribe = sb.toString()

        val os = android.os.Build.VERSION.SDK_INT
        val model = android.os.Build.MODEL
        val brand = android.os.Build.BRAND
        // Example with SDK 33, model "M1", brand "B":
        // "app/ExampleApp;OS/Android;osVersion/33;model=M1;brand=B".
        val ua = "app/ExampleApp;OS/Android;osVersion/$os;model=$model;brand=$brand"

        val body = FormBody.Builder()
            .add("problemTitle", problemTitle)
            .add("problemSubtitle", problemTitle)
            .add("problemDescribe", problemDescribe)
            .add("channel", "app")
            .add("ChannelType", "app")
            .add("ua", ua)
            .add("fromPageTitle", problemTitle)
            .add("distinctId", SensorsData.manager.getDistinctId())
            .add("xmmobileId", "")
            .add("clientLog", logContent)
            .build()

        val request = Request.Builder()
            .url("$PARTNER_HOST$FEEDBACK_SUBMIT")
            .post(body)
            .build()

        // The call is enqueued, so submitFeedback returns at once. The flag is released only in
        // these callbacks.
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MiLogan.v("$TAG submitFeedback error: ${e.message}")
                isReporting = false
            }
            override fun onResponse(call: Call, response: Response) {
                // The body is read as a string just for logging; a null body logs an empty string.
                MiLogan.v("$TAG submitFeedback response: ${response.body?.string() ?: ""}")
                isReporting = false
            }
        })
    }
}
