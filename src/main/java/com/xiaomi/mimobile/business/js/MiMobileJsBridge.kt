/*
 * Exposes native actions to JavaScript running in a WebView, with the host Activity as the target
 * of every call. Most methods first run the host's whitelist check when the host is a
 * WebViewActivity and return early if it fails. They then start other activities, finish the host,
 * set activity results or forward work to host methods. CardLocationUploader.gpsKey is shared
 * state. startNativeActivity sets it to a fresh key, requestLocationUpload sets it to the page's
 * key and requestLocation clears it, and each then triggers the host's location permission check.
 * startNativeActivity also installs a locationResult callback on the host. The liveness methods
 * report back through result codes 10008 and 10009 or a Flutter method call.
 */
package com.xiaomi.mimobile.business.js

import app.window.CustomDialog
import android.app.Activity
import android.content.Intent
import android.text.Html
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.MainActivity
import com.xiaomi.mimobile.business.MiMobileApplication
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.js.location.CardLocationUploader
import com.xiaomi.mimobile.business.network.XiaomiMobileApi
import com.xiaomi.mimobile.business.plugin.flutter.MiFlutterCommonPlugin
import com.xiaomi.mimobile.business.statistics.SensorsData
import com.xiaomi.mimobile.business.ui.IccidScanActivity
import com.xiaomi.mimobile.business.ui.WebViewActivity
import com.xiaomi.mimobile.business.ui.WebViewBaseActivity
import com.xiaomi.mimobile.business.util.CommonUtils
import com.xiaomi.mimobile.business.util.DeviceUtil
import com.xiaomi.mimobile.business.util.MiMobileUtils
import com.xiaomi.mimobile.business.util.PreferenceUtils
import com.xiaomi.mimobilesdk.util.LinkClickListener
import com.xiaomi.mimobilesdk.util.LinkMovementMethodEx

class MiMobileJsBridge(private val mHostActivity: Activity, webView: WebView) {
    
    @JavascriptInterface
    fun startNativeActivity(className: String, iccid: String, commodityValue: String, from: String) {
        MiLogan.d("MiMobileJsBridge: startNativeActivity:$className $iccid $commodityValue $from")
        // The whitelist gate applies only to WebViewActivity hosts; any other host type skips the
        // check entirely.
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return
            }
        }
        // Hosts that are not WebViewBaseActivity get no effect beyond the log line above.
        if(mHostActivity is WebViewBaseActivity) {
            mHostActivity.runOnUiThread{
                // The key is the millisecond clock with a random 0 to 999 appended as text,
                // without padding. For example, millis 123456 and random 7 give "1234567".
                CardLocationUploader.gpsKey = System.currentTimeMillis().toString() + (0..999).random()
                CardLocationUploader.iccid = iccid
                
                mHostActivity.loadingUiSwitcher?.show()
                
                // The callback is assigned before checkLocationPermission runs below, so it is
                // already in place whenever the host invokes locationResult.
                mHostActivity.locationResult = {
                    MiLogan.d(TAG, "startNativeActivity locationResult")
                    if(!PreferenceUtils.getBoolean("agreeAuthenticationDialog", false)) {
                            // The consent dialog appears only while the stored flag is false.
                            // Agreeing stores true, so later calls go straight to
                            // gotoCardReadActivity through the else branch.
                            val alertDialogBuilder = CustomDialog.Builder(mHostActivity)
                                .setTitle(R.string.mm_authentication_dialog_title)
                                .setMessage(R.string.mm_authentication_dialog_content)
                                .setComment(Html.fromHtml(mHostActivity.getString(R.string.mm_authentication_dialog_url), Html.FROM_HTML_MODE_COMPACT))
                                .setPositiveButton(R.string.privacy_authentication_agree) { dialog, which ->
                                    SensorsData.manager.track(
                                        "xs_h5_pop_up_click",
                                        "spm" to "我要登记(实名)",
                                        "popup_name" to "商家版实名登记告知",
                                        "app_version" to XiaomiMobileApi.getVersionName(
                                            mHostActivity
                                        ),
                                        "appVersionCode" to
                                                DeviceUtil.getAppVersionCode(mHostActivity).toString(),
                                        "btn_name" to mHostActivity.getString(R.string.privacy_authentication_agree),
                                        "targetURL" to className
                                    )
                                    
                                    // 记录用户已同意
                                    PreferenceUtils.putBoolean(
                                        "agreeAuthenticationDialog", true
                                    )
                                    
                                    // The loading UI shown above is dismissed here, before
                                    // navigation. In the else branch it is not dismissed, because
                                    // gotoCardReadActivity finishes the host anyway.
                                    mHostActivity.loadingUiSwitcher?.dismiss()
                                    
                                    gotoCardReadActivity(className, iccid, commodityValue, from)
                                }.setNegativeButton(R.string.privacy_authentication_disagree) { dialog, which ->
                                    SensorsData.manager.track(
                                        "xs_h5_pop_up_click",
                                        "spm" to "我要登记(实名)",
                                        "popup_name" to "商家版实名登记告知",
                                        "app_version" to XiaomiMobileApi.getVersionName(
                                            mHostActivity
                                        ),
                                        "appVersionCode" to
                                                DeviceUtil.getAppVersionCode(mHostActivity).toString(),
                                        "btn_name" to mHostActivity.getString(R.string.privacy_authentication_disagree),
                                        "targetURL" to "无"
                                    )

                                    // 点击取消，退出
                                    mHostActivity.finish()
                                }

                            // show() may return null, so the link handler is only attached through
                            // safe calls.
                            val alertDialog = alertDialogBuilder.show()
                            // Links in the dialog's comment text open in a new WebViewActivity.
                            // The listener returns true even when the url is null.
                            alertDialog?.findViewById<TextView>(R.id.comment)?.
                                movementMethod = LinkMovementMethodEx(object : LinkClickListener {
                                override fun onLinkClick(url: String?): Boolean {
                                    if (url != null) {
                                        WebViewActivity.startActivity(mHostActivity, url)
                                    }
                                    return true
                                }
                            })

                            // The view event is tracked after the dialog is shown, independent of
                            // which button the user later presses.
                            SensorsData.manager.track(
                                "xs_h5_pop_up_view",
                                "spm" to "我要登记(实名)",
                                "popup_name" to "商家版实名登记告知",
                                "app_version" to XiaomiMobileApi.getVersionName(
                                    mHostActivity
                                ),
                                "appVersionCode" to
                                        DeviceUtil.getAppVersionCode(mHostActivity).toString()
                            )
                    }
                    else{
                        gotoCardReadActivity(className, iccid, commodityValue, from)
                    }
                }
                mHostActivity.checkLocationPermission()
            }
        }
    }
    
    /**
     * Resolves className through the host's class loader without initialising the class. It
     * returns silently, with only a log line, if the class is missing or is not an Activity
     * subclass. Otherwise it passes iccid, commodityValue and from as string extras, starts the
     * target, and finishes the host so that it leaves the back stack.
     */
    private fun gotoCardReadActivity(className: String, iccid: String, commodityValue: String, from: String) {
        val target = try {
            Class.forName(className, false, mHostActivity.classLoader)
        } catch (e: ClassNotFoundException) {
            MiLogan.d(TAG, "gotoCardReadActivity class not found: $className")
            return
        }
        // For example, a name that resolves to a Service class fails this check, so nothing is
        // started and the host stays open.
        if (!Activity::class.java.isAssignableFrom(target)) {
            MiLogan.d(TAG, "gotoCardReadActivity not an activity: $className")
            return
        }
        val intent = Intent(mHostActivity, target)
        intent.putExtra("iccid",iccid)
        intent.putExtra("commodityValue",commodityValue)
        intent.putExtra("from",from);
        mHostActivity.startActivity(intent)
        mHostActivity.finish()
    }

    @JavascriptInterface
    fun closeWebView() {
        MiLogan.d("MiMobileJsBridge: closeWebView")
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return
            }
        }
        // Identical in effect to finishActivity; both just finish the host once the whitelist
        // check passes.
        mHostActivity.finish()
    }

    @JavascriptInterface
    fun startActivity(url: String, title: String) {
        MiLogan.d("MiMobileJsBridge: startActivity url:$url  title:$title")
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return
            }
        }
        mHostActivity.runOnUiThread {
            val intent = Intent(mHostActivity, WebViewActivity::class.java)
            intent.putExtra("URL_KEY", url)
            mHostActivity.startActivity(intent)
        }
    }

    @JavascriptInterface
    fun finishActivity() {
        MiLogan.d("MiMobileJsBridge: finishActivity")
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return
            }
        }
        mHostActivity.finish()
    }

    @JavascriptInterface
    fun gotoMain(index: Int) {
        MiLogan.d("MiMobileJsBridge: gotoMain")
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return
            }
        }
        mHostActivity.runOnUiThread {
            val intent = Intent(mHostActivity, MainActivity::class.java)
            intent.putExtra("main_tab_index_key", index)
            mHostActivity.startActivity(intent)
        }
    }

    @JavascriptInterface
    fun startIccIdScan() {
        MiLogan.d("MiMobileJsBridge: startIccIdScan")
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return
            }
        }
        val intent = Intent(mHostActivity, IccidScanActivity::class.java)
        // The scan result comes back to the host's onActivityResult under request code 8004, not
        // to this bridge.
        mHostActivity.startActivityForResult(intent, 8004)
    }

    @JavascriptInterface
    fun registerBackClick() {
        MiLogan.d("MiMobileJsBridge: registerBackClick")
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return
            }
        }
        // The first type check only guards the whitelist; this second check is what limits the
        // call to WebViewActivity hosts.
        if (mHostActivity is WebViewActivity) {
            mHostActivity.registerBackClick()
        }
    }

    @JavascriptInterface
    fun unRegisterBackClick() {
        MiLogan.d("MiMobileJsBridge: unRegisterBackClick")
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return
            }
        }
        if (mHostActivity is WebViewActivity) {
            mHostActivity.unRegisterBackClick()
        }
    }

    @JavascriptInterface
    fun getCommonParams(): String {
        MiLogan.d("MiMobileJsBridge: getCommonParams")
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return ""
            }
        }
        StringBuilder().apply {
            val chId = "xiaomi,"
            append(chId)
            val devId = DeviceUtil.getOAID(MiMobileApplication.app)
            append(devId)
            // This return exits getCommonParams itself, not just the apply block.
            return toString()
        }
    }

    /**
     * 活体检测：
     * 失败携带msg信息
     */
    @JavascriptInterface
    fun livenessFailed(msg: String) {
        MiLogan.d(TAG, "livenessFailed $msg")
        val intent = Intent()
        intent.putExtra("msg", msg)
        mHostActivity.setResult(10009, intent)
        mHostActivity.finish()
    }

    /**
     * 成功需要客户端调用，并返回成功码
     */
    @JavascriptInterface
    fun livenessSuccess() {
        try {
            mHostActivity.setResult(10008)
        } catch (e: java.lang.Exception) {
        }
    }

    @JavascriptInterface
    fun onLivenessTimeout(rtnMsg: String) {
        MiLogan.d(TAG, "onLivenessTimeout rtnCode=502, rtnMsg=$rtnMsg")
        mHostActivity.finish()
        MiFlutterCommonPlugin.instance?.invokeFlutterMethod(
            "onLivenessTimeout",
            "{\"rtnCode\":502,\"rtnMsg\":${Gson().toJson(rtnMsg)}}"
        )
    }

    @JavascriptInterface
    fun onElectronicSignComplete() {
        MiLogan.d(TAG, "onElectronicSignComplete")
        mHostActivity.runOnUiThread {
            if (mHostActivity is WebViewActivity) {
                mHostActivity.markElectronicSignCompleted()
            }
            mHostActivity.finish()
        }
    }

    /**
     * 设置标题栏，暂未实现
     */
    @JavascriptInterface
    fun showActionBar() {
        MiLogan.d("MiMobileJsBridge: showActionBar")
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return
            }
        }
        Toast.makeText(mHostActivity, "设置actionbar暂未开发，请告知研发人员", Toast.LENGTH_SHORT).show()
    }


    /**
     * 按H5传入的参数申请权限
     */
    @JavascriptInterface
    fun requestPermission(jsonData: String): Boolean {
        MiLogan.d("MiMobileJsBridge: requestPermission:$jsonData")
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return false
            }
        }
        return try {
            val type = object : TypeToken<PermissionModel>() {}.type
            val model: PermissionModel = Gson().fromJson(jsonData, type)
            if (mHostActivity is WebViewActivity) {
               return mHostActivity.requestPermission(model)
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 判断当前是否有定位权限
     */
    @JavascriptInterface
    fun hasLocationPermission() {
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return
            }
        }
        val hasPermission = CommonUtils.isLocationPermissionGranted(mHostActivity)
        MiLogan.d("MiMobileJsBridge:hasLocationPermission:$hasPermission")
        (mHostActivity as? WebViewBaseActivity)?.callbackLocationPermissionToH5(hasPermission)
    }
    
    /**
     * 打开渠道经理详情页面
     */
    @JavascriptInterface
    fun openAgentManagerDetailsPage(promoterId: String, promoterName: String) {
        MiLogan.d("MiMobileJsBridge: openAgentManagerDetailsPage")
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return
            }
        }
        Toast.makeText(mHostActivity, "渠道经理页面暂未开发，请告知研发人员", Toast.LENGTH_SHORT).show()
    }

    /**
     * 要求拿定位信息
     */
    @JavascriptInterface
    fun requestLocation() {
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return
            }
        }
        CardLocationUploader.gpsKey = null
        MiLogan.d("MiMobileJsBridge: requestLocation")
        (mHostActivity as? WebViewActivity)?.checkLocationPermission()
    }

    /**
     * 要求拿定位信息并上传
     */
    @JavascriptInterface
    fun requestLocationUpload(key: String) {
        MiLogan.d("MiMobileJsBridge: requestLocationUpload:$key")
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return
            }
        }
        CardLocationUploader.gpsKey = key
        (mHostActivity as? WebViewActivity)?.checkLocationPermission()
    }

    /**
     * Toast
     */
    @JavascriptInterface
    fun toast(content: String) {
        MiLogan.d("MiMobileJsBridge: toast")
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return
            }
        }
        Toast.makeText(mHostActivity, content, Toast.LENGTH_SHORT).show()
    }

    /**
     * 保存图片到相册
     */
    @JavascriptInterface
    fun savePic(base64Image: String) {
        MiLogan.d("MiMobileJsBridge + savePic: $base64Image")
        if (mHostActivity is WebViewActivity) {
            if(!mHostActivity.checkHostValidFromWhiteList()) {
                return
            }
        }
        if (mHostActivity is WebViewActivity) {
            mHostActivity.checkWriteSDPermissionBySavePic(base64Image)
        }
    }

    /**
     * 跳转激活
     */
    @JavascriptInterface
    fun goActivate(iccid: String) {
        MiLogan.d(TAG, "goActivate")
        MiMobileUtils.goActivate(mHostActivity, iccid)
    }

    companion object {
        private const val TAG = "MiMobileJsBridge"
    }
}
