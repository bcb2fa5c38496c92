/*
 * Asks a remote switch endpoint whether liveness detection or document OCR should run the face
 * flow or the TianXing flow, and answers through a listener. Both public entry points pass a fixed
 * action name to one private method that builds the request URL from the action, the app version
 * code, an optional distinct id, a fixed app system value and the package name. The callback
 * chooses toFaceLogic only when the parsed response has rtnCode 0 and data "FACE". A network
 * failure, a parse failure or any other value falls back to toTianXingLogic.
 */
package com.xiaomi.mimobile.authentication.ocrliveness

import android.app.Activity
import com.google.gson.Gson
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.MiAuthenticationSDK
import com.xiaomi.mimobile.authentication.http.Apis
import com.xiaomi.mimobile.authentication.model.CloudResponse
import com.xiaomi.mimobile.authentication.util.MiAppUtil
import com.xiaomi.mimobile.authentication.util.OkhttpCallback
import com.xiaomi.mimobile.authentication.util.OkhttpUtils
import java.io.IOException

object OcrLivenessCloudControlUtils {
    private const val TAG = "OcrLivenessCloudControlUtils"
    private fun getCloudControl(
        activity: Activity,
        actionType: String?,
        cloudControlListener: OcrLivenessCloudControlListener,
    ) {
        val versionCode = MiAppUtil.getVersionCode(activity)
        // When the factory or its result is null, distinctId is still sent, as an empty value.
        val distinctId = MiAuthenticationSDK.manager.distinctIdFactory?.create() ?: ""
        // Values are concatenated without URL encoding, so actionType goes in as given, and a null
        // actionType would appear as the text "null".
        val url = (Apis.CLOUD_HOST +
                "/switch/version?action=" + actionType +
                "&version=" + versionCode +
                "&distinctId=" + distinctId +
                "&appSystem=BUSINESS_ANDROID" +
                "&appPackage=" + MiAppUtil.getPackageName(activity))
        MiLogan.d(TAG, "云控调用URL = $url")
        OkhttpUtils.getData(url, object : OkhttpCallback {
            override fun onFailure(e: IOException) {
                MiLogan.d(TAG, "getCloudControl actionType：" + actionType + "  onFailure: " + e.message)
                cloudControlListener.toTianXingLogic()
            }

            override fun onResponse(response: String?) {
                MiLogan.d(TAG, "getCloudControl actionType:$actionType onResponse: $response")
                // A body Gson cannot parse is logged and turned into null, which leads to the
                // TianXing branch below instead of an exception inside the callback.
                val cloudResponse = try {
                    Gson().fromJson(response, CloudResponse::class.java)
                } catch (e: Exception) {
                    MiLogan.d(TAG, "getCloudControl actionType:$actionType parse error: " + e.message)
                    null
                }
                // With safe calls, rtnCode 0 and data "FACE" picks the face flow, while rtnCode 0
                // with any other data, a nonzero code or a null cloudResponse takes the else
                // branch.
                if (cloudResponse?.rtnCode == 0 && "FACE" == cloudResponse?.data) {
                    cloudControlListener.toFaceLogic()
                } else {
                    cloudControlListener.toTianXingLogic()
                }
            }
        })
    }
    /**
     * 活体检测云控
     */
    fun getLivenessCloudControl(
        activity: Activity,
        cloudControlListener: OcrLivenessCloudControlListener,
    ) {
        getCloudControl(activity, "Liveness", cloudControlListener)
    }

    /**
     * 证件识别云控
     */
    fun getOcrCloudControl(
        activity: Activity,
        cloudControlListener: OcrLivenessCloudControlListener,
    ) {
        getCloudControl(activity, "OCR", cloudControlListener)
    }
}
