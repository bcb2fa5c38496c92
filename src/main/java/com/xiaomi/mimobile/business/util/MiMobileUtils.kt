/*
 * Asks the server whether a card, given by its ICCID, may be activated. If so, it opens the
 * activation screen, or falls back to a download page in a browser. goActivate sends the request
 * off the main thread, then moves to the main thread to parse the reply. It then either calls
 * startMiMobile or shows the server's message in a toast, and the optional callback learns which
 * page was opened.
 */
package com.xiaomi.mimobile.business.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.MiMobileApplication
import com.xiaomi.mimobile.business.network.XiaomiMobileApi
import com.xiaomi.mimobile.business.statistics.SensorsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object MiMobileUtils {
    private const val TAG = "MiMobileUtils"

    fun goActivate(context: Context, iccid: String?, result: ((appName: String?) -> Unit)? = null) {
        // A fresh MainScope is created per call; the request runs on IO and only the reply
        // handling returns to Main.
        MainScope().launch (Dispatchers.IO) {
            val params = HashMap<String, String>()
            params["package_name"] = context.packageName
            params["platform"] = "android"
            params["version_code"] = DeviceUtil.getAppVersionCode(context).toString()
            params["version"] = DeviceUtil.getVersionName(context).toString()
            params["user_info"] = DeviceUtil.getOAID(context)
            // A null iccid is sent as the text "null".
            params["iccid"] = iccid.toString()

            val response = XiaomiMobileApi.makeHttpRequest(
                MiMobileApplication.app, XiaomiMobileApi.goActivate(), params,
                2, true
            )

            MiLogan.d("SensorsData.manager.getDistinctId() " + SensorsData.manager.getDistinctId())

            withContext(Dispatchers.Main) {
                // With no response nothing is shown and the callback is never invoked.
                if (response == null) {
                    return@withContext
                }
                val json = try {
                    JSONObject(response.data)
                } catch (e: Exception) {
                    null
                }
                // A missing status or unparsable data reads as 0, so it takes the failure branch.
                val resultStatus = json?.optInt("status", 0) ?: 0
                if (resultStatus == 1) {
                    //状态为1时打开激活页面
                    startMiMobile(context, result)
                } else {
                    Toast.makeText(context, response.responseMsg, Toast.LENGTH_SHORT).show()
                }
            }

        }
    }


    fun startMiMobile(context: Context, result: ((appName: String?) -> Unit)? = null) {
        MiLogan.d(TAG, "goActivate context=$context")
        var appName: String? = null
        try {
            // This is an implicit intent: if no activity handles the action, startActivity throws
            // and the catch opens the web page instead.
            val launchIntent = Intent()
            launchIntent.action = "com.xiaomi.mimobile.ACTIVATE"
            launchIntent.putExtra(
                "ACTIVATE_REFERRER",
                "商家版"
            )
            context.startActivity(launchIntent)

            appName = "mimobile"
            MiLogan.d(TAG, "goActivate mimobile")
        } catch (e: Exception) {
            val baseViewIntent = Intent("android.intent.action.VIEW")
            baseViewIntent.data = Uri.parse("https://app.portal.carrier.example/app?auto=0")
            context.startActivity(baseViewIntent)

            // If this fallback also throws, appName stays null, the callback still runs with null,
            // and the exception propagates to the caller.
            appName = "下载页"
            MiLogan.d(TAG, "goActivate https")
        } finally {
            //无论是否打开成功，都回调已打开的页面
            result?.invoke(appName)
        }
    }
}
