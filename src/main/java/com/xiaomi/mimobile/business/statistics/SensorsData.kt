/*
 * Wraps the Sensors Analytics SDK behind one lazily created instance, SensorsData.manager. init
 * must run before the other calls: it configures and starts the SDK with the given channel,
 * records an install event, and registers app and device fields as super properties. The track and
 * profileSet overloads turn maps or key–value pairs into a JSONObject and pass it to the SDK's
 * shared instance. The pair form of track does this on an IO coroutine.
 */
package com.xiaomi.mimobile.business.statistics

import android.content.Context

import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.util.AppInfoUtils
import com.xiaomi.mimobile.business.util.DeviceUtil
import com.xiaomi.mimobile.business.util.FlutterSpUtils

import androidx.annotation.Keep

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

class SensorsData private constructor() {
    companion object {
        /**
         * by lazy builds the instance on first access, and every later access returns that same
         * object.
         */
        val manager: SensorsData by lazy { SensorsData() }
        private const val SA_SERVER_URL_RELEASE =
            "https://analytics.example/sa?project=production"
    }

    /**
     * Sends the SDK's install event with no extra properties; any exception it throws is printed
     * and swallowed.
     */
    private fun trackAppInstall() {
        try {
            val properties = JSONObject()
            SensorsDataAPI.sharedInstance().trackAppInstall(properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns an empty string in two cases: isAgreeCTA is false, or the SDK has no distinct id
     * yet. This way callers always get a non-null String.
     */
    fun getDistinctId(): String {
        if (!FlutterSpUtils.instance.isAgreeCTA()) {
            return ""
        } else if (SensorsDataAPI.sharedInstance().distinctId === null) {
            return ""
        } else {
            return SensorsDataAPI.sharedInstance().distinctId
        }

    }

    @Keep
    fun init(context: Context,channel: String) {
        val saConfigOptions = SAConfigOptions(SA_SERVER_URL_RELEASE)
        // The four auto-track flags are combined with bitwise or into a single mask.
        saConfigOptions.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_CLICK or SensorsAnalyticsAutoTrackEventType.APP_START or SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN or SensorsAnalyticsAutoTrackEventType.APP_END)
            .enableLog(false)
            .setSourceChannels(channel)
            .enableJavaScriptBridge(false)
            .enableVisualizedAutoTrack(true)
        // The SDK must be started here, before the sharedInstance calls below use it.
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions)
        trackAppInstall()
        try {
            val properties = JSONObject()
            properties.put("AppName", AppInfoUtils.getAppName(context))
            properties.put("AppVersionName", AppInfoUtils.getAppVersionName(context))
            properties.put("MiAppVersionCode", com.xiaomi.mimobile.business.util.DeviceUtil.getAppVersionCode(context))
            properties.put("AppPackageName", com.xiaomi.mimobile.business.util.DeviceUtil.getPackageName(context))
            properties.put("AppBrand", com.xiaomi.mimobile.business.util.DeviceUtil.getBrand())
            properties.put("AppModel", com.xiaomi.mimobile.business.util.DeviceUtil.getModel())
            properties.put("AppOsVersion", com.xiaomi.mimobile.business.util.DeviceUtil.getOsVersion())
            // The SDK attaches these super properties to each event tracked after this point.
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun login(id: String) {
    }

    /**
     * Converts the map to a JSONObject and hands it to the JSONObject overload.
     */
    fun profileSet(properties: Map<*, *>) {
        val jsonObject = JSONObject(properties)
        profileSet(jsonObject)
    }

    fun track(key: String, value: Map<*, *>) {
        val jsonObject = JSONObject(value)
        track(key, jsonObject)
    }

    fun profileSet(properties: JSONObject) {
        SensorsDataAPI.sharedInstance().profileSet(properties)
    }

    fun logout() {
    }

    fun track(key: String) {
        SensorsDataAPI.sharedInstance().track(key)
    }

    fun track(key: String, value: JSONObject) {
        SensorsDataAPI.sharedInstance().track(key, value)
    }

    fun track(key: String, vararg pairs: Pair<String, Any>) {
        // Each call starts its own MainScope and does not wait for the result. The JSON is built
        // and sent on an IO thread.
        MainScope().launch(Dispatchers.IO) {
            SensorsDataAPI.sharedInstance().track(key, processJSONObject(*pairs))
        }
    }

    /**
     * A later pair replaces an earlier one with the same key, so ("a",1),("a",2) gives {"a":2}.
     */
    fun processJSONObject(vararg pairs: Pair<String, Any>): JSONObject {
        val jsonObject = JSONObject()
        pairs.forEach {
            jsonObject.put(it.first, it.second)
        }
        return jsonObject
    }

}
