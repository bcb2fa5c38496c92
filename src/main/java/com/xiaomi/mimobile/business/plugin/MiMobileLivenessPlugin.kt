/*
 * Serves a Flutter channel that reports the device model and the first non-loopback IPv4 address,
 * closes the app's other activities, and launches a face liveness check. Each call is dispatched
 * by method name. The liveness branch passes the caller's phone number and a stored user id to
 * LivenessManager, and the SDK callback later answers the same responder with a code-and-message
 * map. The constructor's activity is both the screen the check starts from and the one activity
 * spared when the others are finished.
 */
package com.xiaomi.mimobile.business.plugin

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import codec2.Channel2
import codec2.MethodCall
import com.xiaomi.mimobile.business.MiMobileApplication
import com.xiaomi.mimobile.business.network.BuildSettings
import com.xiaomi.mimobile.business.util.FlutterSpUtils
import com.xiaomi.newlivenesslib.liveness.AuthenticationResultCallback
import com.xiaomi.newlivenesslib.liveness.LivenessManager
import com.xiaomi.newlivenesslib.liveness.LivenessResponse
import io.flutter.embedding.engine.plugins.FlutterPlugin
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * 活体检测插件
 */
class MiMobileLivenessPlugin(
    private val activity: FragmentActivity
) : FlutterPlugin, Channel2.MethodCallHandler {

    companion object {
        const val TAG = "MiMobileLivenessPlugin"
        
        /** 活体检测操作码 */
        const val ACTION_BUSINESS_LOGIN = 6
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // Registers a fresh instance built on the same activity as the handler, so channel calls
        // are served by that instance, not this one.
        val channel = Channel2(flutterPluginBinding.binaryMessenger, "flutter_liveness_sdk")
        channel.setMethodCallHandler(MiMobileLivenessPlugin(activity))
    }

    override fun onMethodCall(call: MethodCall, result: Channel2.Responder) {
        when (call.methodName) {
            "getDeviceName" -> {
                // 返回设备型号
                result.success(Build.MODEL ?: "unknown")
            }
            
            "getIpAddress" -> {
                // 返回本机 IP 地址
                result.success(getLocalIpAddress())
            }
            
            "startLiveness" -> {
                // 启动活体检测
                @Suppress("UNCHECKED_CAST")
                val params = call.arguments as? Map<String, Any?> ?: run {
                    result.error("INVALID_ARGS", "params required", null)
                    return
                }
                
                // A missing or non-string phoneNumber becomes an empty string rather than failing
                // the call; only a non-map argument is rejected with INVALID_ARGS.
                val phoneNumber = params["phoneNumber"] as? String ?: ""
                
                launchLivenessSDK("", phoneNumber, result)
            }
            
            "finishTopActivities" -> {
                // 关闭除当前 Activity 外的所有 Activity
                var hasFinished = false
                try {
                    val app = activity.application as? MiMobileApplication
                    // Iterates a copy made by toList, so the loop does not walk the live
                    // collection while activities finish; the caller's activity and any already
                    // finishing are skipped.
                    app?.activityCount?.toList()?.forEach { act ->
                        if (act != activity && !act.isFinishing) {
                            Log.d(TAG, "finishing activity: ${act::class.java.simpleName}")
                            act.finish()
                            hasFinished = true
                        }
                    }
                } catch (e: Exception) {
                    // An exception stops the loop part-way, but the call still reports true, and
                    // hasFinished keeps whatever was finished before it.
                    Log.e(TAG, "finishTopActivities error: ${e.message}")
                }
                // 有 Activity 被关闭时延迟 600ms 返回 result
                if (hasFinished) {
                    // The 600 ms delay applies only when at least one finish was requested; with
                    // none, the reply is immediate.
                    Handler(Looper.getMainLooper()).postDelayed({
                        result.success(true)
                    }, 600)
                } else {
                    result.success(true)
                }
            }
            
            else -> {
                result.notImplemented()
            }
        }
    }

    private fun getLocalIpAddress(): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                val addresses = networkInterface.inetAddresses
                while (addresses.hasMoreElements()) {
                    val address = addresses.nextElement()
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return address.hostAddress ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getLocalIpAddress error: ${e.message}")
        }
        return ""
    }

    /**
     * Every outcome, including a launch exception, is answered through success with a map, so Dart
     * tells outcomes apart by code: 0 success, -2 user cancel, the SDK code or -1 otherwise.
     */
    private fun launchLivenessSDK(userInfo: String, phoneNumber: String, result: Channel2.Responder) {
        try {
            // 从 SP 获取用户ID
            val spUtils = FlutterSpUtils.instance
            val userId = spUtils.getUserIdCompat()
            
            Log.d(TAG, "launchLivenessSDK isPreview=${BuildSettings.isPreview()}, userId=$userId, phoneNum=$phoneNumber, action=$ACTION_BUSINESS_LOGIN")
            
            // 使用 LivenessManager 启动活体检测
            LivenessManager.startLivenessVerification(
                activity,
                BuildSettings.isPreview(),
                "",
                phoneNumber,
                ACTION_BUSINESS_LOGIN,
                object : AuthenticationResultCallback {
                    override fun onResult(response: LivenessResponse) {
                        Log.d(TAG, "onResult: code=${response.code}, msg=${response.msg}, isSuccess=${response.isSuccess}")
                        
                        // isSuccess is checked before isUserCancel, so a response flagged as both
                        // counts as success; a null SDK code or message falls back to -1 and a
                        // generic failure text.
                        if (response.isSuccess) {
                            result.success(mapOf(
                                "code" to 0,
                                "message" to "success"
                            ))
                        } else if (response.isUserCancel) {
                            result.success(mapOf(
                                "code" to -2,
                                "message" to "用户取消"
                            ))
                        } else {
                            result.success(mapOf(
                                "code" to (response.code ?: -1),
                                "message" to (response.msg ?: "人脸识别失败")
                            ))
                        }
                    }
                },
                userId
            )
        } catch (e: Exception) {
            // A launch failure uses the same map shape as an SDK failure, with code -1, rather
            // than a channel error.
            Log.e(TAG, "launchLivenessSDK error: ${e.message}", e)
            result.success(mapOf(
                "code" to -1,
                "message" to (e.message ?: "SDK启动失败")
            ))
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
