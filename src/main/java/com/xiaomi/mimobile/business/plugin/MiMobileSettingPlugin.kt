/*
 * A Flutter plugin for settings actions on the flutter_mimobile_setting channel, which maps each
 * method name to a native action. Several names only reply null. openPermissionManger starts
 * AuthorityManagerActivity, and openAppSetting goes through CommonUtils.gotoAppSettingsPage.
 * cancelService and revokePolicy take the same path: after a 500 ms delay they clean app data,
 * clear user data through ActivityManager and kill the process.
 */
package com.xiaomi.mimobile.business.plugin

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import codec2.MethodCall
import io.flutter.plugin.common.MethodChannel
import com.xiaomi.mimobile.business.ui.AuthorityManagerActivity
import com.xiaomi.mimobile.business.util.CommonUtils
import com.xiaomi.mimobile.business.util.DataCleanManager
import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * flutter plugin 设置
 */
class MiMobileSettingPlugin(ctx: Context) : FlutterPlugin, MethodChannel.MethodCallHandler {
    private val context = ctx;
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_mimobile_setting")
        channel.setMethodCallHandler(MiMobileSettingPlugin(context))
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.methodName) {
            "openFeedBack" -> {
            }
            "openPermissionManger" -> {
                context.startActivity(Intent(context, AuthorityManagerActivity::class.java))
                result.success(null)
            }
            "openOTATestPage" -> {
                result.success(null);
            }
            "cancelService" -> {
                // Handler() binds to the calling thread's Looper, so the teardown runs there 500
                // ms later, after this method has returned.
                Handler().postDelayed({
                    DataCleanManager.cleanApplicationData(context.applicationContext)
                    val am = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // clearApplicationUserData removes all of the app's user data, and killProcess
                    // then ends the current process.
                    am.clearApplicationUserData()
                    android.os.Process.killProcess(android.os.Process.myPid())
                }, 500)
            }
            "revokePolicy" -> {
                Handler().postDelayed({
                    // This is the same sequence as cancelService, except that DataCleanManager
                    // receives the context itself rather than its application context.
                    DataCleanManager.cleanApplicationData(context)
                    val am = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    am.clearApplicationUserData()
                    android.os.Process.killProcess(android.os.Process.myPid())
                }, 500)
            }
            "getMiMobileLogFile" -> {
                result.success(null)
            }
            "checkUpdate" -> {
                result.success(null)
            }
            "openAppSetting" -> {
                CommonUtils.gotoAppSettingsPage(context);
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }
}
