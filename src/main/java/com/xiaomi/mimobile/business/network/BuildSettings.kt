/*
 * Decides at run time whether the app uses the preview or the official web host. isPreview
 * combines two flags, a per-package secure setting and a boolean in the Flutter shared-preferences
 * file, and WEB_HOST picks its host from that answer.
 */
package com.xiaomi.mimobile.business.network

import android.content.Context
import android.provider.Settings
import android.util.Log

import com.xiaomi.mimobile.business.util.PreferenceUtils

object BuildSettings {

    private const val WEB_HOST_PREVIEW = "https://preview-apk.mobile.example"
    private const val WEB_HOST_OFFICIAL = "https://apk.mobile.example"

    fun isPreview(): Boolean {
        return try {
            /* context */
            val threadClass = Class.forName("android.app.ActivityThread")
            // The application Context comes from reflection on ActivityThread, so callers need not
            // pass a context.
            val currentActivityThread = threadClass.getMethod("currentActivityThread").invoke(null)
            val applicationMethod = threadClass.getMethod("getApplication").invoke(currentActivityThread)
            val context = applicationMethod as Context

            /* if preview env */
            val previewFlag = Settings.Secure.getInt(
                context.contentResolver,
                "mimobile_preview_${context.packageName}",
                0
            ) == 1
            val spKey = "flutter.preview_environment"
            val spFlag = PreferenceUtils.getBoolean(
                "FlutterSharedPreferences",
                spKey,
                false
            )
            // Either flag alone turns preview on; the secure setting defaults to 0, so a missing
            // entry counts as off.
            val result = previewFlag || spFlag
            Log.d("BuildSettings", "isPreview: securePreview=$previewFlag, spPreview=$spFlag, result=$result")
            result
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("BuildSettings", "isPreview: false")
            false
        }
    }

    /**
     * There is no backing field, so every read re-runs isPreview and a flag change takes effect on
     * the next access.
     */
    @JvmStatic
    val WEB_HOST: String
        get() = if (isPreview()) WEB_HOST_PREVIEW
        else WEB_HOST_OFFICIAL

}
