/*
 * Answers calls arriving from Flutter on the flutter_mimobile_common channel with device and app
 * facts, lifecycle actions and permission prompts. onAttachedToEngine registers a new handler
 * instance holding the same context. onMethodCall then switches on the method name and replies
 * through result, and unknown names get notImplemented. Several branches act only when the context
 * is a MainActivity or some Activity, and otherwise reply false or skip the action.
 */
package com.xiaomi.mimobile.business.plugin

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log

import androidx.annotation.NonNull
import androidx.fragment.app.FragmentActivity

import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.MainActivity
import com.xiaomi.mimobile.business.MiMobileApplication
import com.xiaomi.mimobile.business.network.BuildSettings
import com.xiaomi.mimobile.business.permission.MiPermissionUtil
import com.xiaomi.mimobile.business.permission.model.MiPermissionModel
import com.xiaomi.mimobile.business.ui.ActivateListActivity
import com.xiaomi.mimobile.business.util.CommonUtils
import com.xiaomi.mimobile.business.util.DeviceUtil
import com.xiaomi.mimobile.business.util.MiCookieManager

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import codec2.MethodCall
import io.flutter.plugin.common.MethodChannel

class MiMobileCommonPlugin(ctx: Context) : FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Whatever Context the plugin was built with. The branches that finish the screen, prompt for
     * permissions or move the task back act only when it is an Activity.
     */
    private val context: Context

    init {
        context = ctx
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        val channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_mimobile_common")
        // The handler registered here is a fresh instance built from the same context, not this
        // object.
        channel.setMethodCallHandler(MiMobileCommonPlugin(context))
    }

    override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: MethodChannel.Result) {
        when (call.methodName) {
            "getOaid" -> result.success(DeviceUtil.getOAID(context))
            "onAgreeCTA" -> {
                MiMobileApplication.app.onAgreeCTA()
                result.success(true)
            }
            "onDisAgreeCTA" -> {
                (context as? MainActivity)?.also {
                    // The also block returns the activity, so the elvis reply of false is sent
                    // only when the context is not a MainActivity.
                    it.finish()
                    result.success(true)
                } ?: result.success(false)
            }
            "onLogin" -> {
                if (context is MainActivity) {
                    val models = arrayListOf(
                        MiPermissionModel(
                            Manifest.permission.CAMERA, "拍摄照片和录制视频", "用于门店入驻和意见反馈时拍摄照片，门店售卡、坏卡补发、号码查询时扫描条形码"
                        ),
                        MiPermissionModel(
                            Manifest.permission.READ_EXTERNAL_STORAGE, "读写设备上的照片和文件",
                            "用于门店入驻和意见反馈时上传图片以及宣传材料下载"
                        ),
                        MiPermissionModel(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写设备上的照片和文件",
                            "用于门店入驻和意见反馈时上传图片以及宣传材料下载"
                        ),
                        MiPermissionModel(Manifest.permission.GET_ACCOUNTS, "获取账号权限", "用于登录小米账号")
                    )
                    // checkPermissions filters these four models, so only the ones not yet granted
                    // appear in the dialog.
                    MiPermissionUtil.manager.checkPermissions(
                        context as FragmentActivity, models, 10001
                    )
                }
                // Replies null at once, without waiting for the dialog or the grant outcome, and
                // also when no prompt was shown.
                result.success(null)
            }
            "getPolicyParameters" -> {
                val map = HashMap<String, Any?>()
                map["oaid"] = DeviceUtil.getOAID(context)
                map["app_type"] = "mibusiness"
                map["policy_type"] = "beginning"
                map["system_type"] = "android"
                result.success(map)
            }
            "getVerifyCode" -> result.success(CommonUtils.getDeviceParam(context))
            "getUserAgent" -> {
                val userAgent = System.getProperty("http.agent")
                // A missing or empty system agent becomes an empty prefix. With version 1.2.3, SDK
                // 33, device xyz and an isMIUI result of true, the suffix reads
                // ";app/...;appVersion=1.2.3;OS/Android;osVersion/33;model=xyz;isMiui=true".
                val finalUserAgent = (if (userAgent == null || userAgent.isEmpty()) "" else userAgent) + customizeUserAgent()
                result.success(finalUserAgent)
            }
            "onLogout" -> {
                MiCookieManager.manager.clear()
                result.success(true)
            }
            "openActivateListActivity" -> {
                MiLogan.d(TAG, "openActivateListActivity")
                context.startActivity(Intent(context, ActivateListActivity::class.java))
                result.success(null)
            }
            "getDynamicProxy" -> {
                val proxyHost = System.getProperty("http.proxyHost")
                val portStr: String
                var proxyPort = -1
                // The port is read only when a host is set. With no host, or with a port that does
                // not parse, proxyPort stays -1 and proxyHost is sent as an empty string.
                if (!TextUtils.isEmpty(proxyHost)) {
                    portStr = System.getProperty("http.proxyPort")
                    try {
                        proxyPort = Integer.parseInt(portStr)
                    } catch (e: NumberFormatException) {
                        proxyPort = -1
                    }
                }
                Log.d(TAG, "proHost:$proxyHost")
                Log.d(TAG, "proPort:$proxyPort")
                val map = HashMap<String, Any>()
                map["proxyHost"] = proxyHost ?: ""
                map["proxyPort"] = proxyPort
                result.success(map)
            }
            "getApiLevel" -> {
                result.success(Build.VERSION.SDK_INT)
            }
            "isPreviewFromSettings" -> {
                result.success(BuildSettings.isPreview())
            }
            "onBackPressed" -> {
                (context as? Activity)?.also {
                    // moveTaskToBack(true) sends the whole task to the background instead of
                    // finishing the activity, so the app stays alive after a back press from
                    // Flutter.
                    it.moveTaskToBack(true)
                    result.success(true)
                } ?: result.success(false)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Fills USER_AGENT's four positional slots with the version name, SDK level, device name and
     * CommonUtils.isMIUI(), in that order.
     */
    private fun customizeUserAgent(): String {
        return String.format(
            USER_AGENT,
            versionName,
            Build.VERSION.SDK_INT.toString(),
            Build.DEVICE,
            CommonUtils.isMIUI().toString()
        )
    }

    /**
     * 获取版本名称
     */
    private val versionName: String?
        get() {
            // Returns null when the package lookup fails. String.format then writes the literal
            // word null after appVersion=.
            try {
                return MiMobileApplication.app
                    .packageManager.getPackageInfo(MiMobileApplication.app.packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                // ignore
            }
            return null
        }

    /**
     * Nothing is released on detach, and the handler registered on attach is left in place.
     */
    override fun onDetachedFromEngine(@NonNull binding: FlutterPluginBinding) {}

    companion object {
        const val TAG = "MiMobileCommonPlugin"
        private const val USER_AGENT =
            ";app/XiaomiMobileBusiness;appVersion=%1\$s;OS/Android;osVersion/%2\$s;model=%3\$s;isMiui=%4\$s"
    }
}
