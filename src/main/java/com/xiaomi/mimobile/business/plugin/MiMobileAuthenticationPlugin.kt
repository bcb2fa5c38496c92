/*
 * A Flutter plugin that lets Dart code on the flutter_authentication_sdk channel open the
 * activation dialog over the given FragmentActivity. On engine attach it registers a new handler
 * instance built from the same activity. A call to "active" shows the dialog and replies true at
 * once, without waiting for the dialog's outcome; any other method name is reported as not
 * implemented.
 */
package com.xiaomi.mimobile.business.plugin

import androidx.fragment.app.FragmentActivity
import codec2.MethodCall
import io.flutter.plugin.common.MethodChannel
import com.xiaomi.mimobile.business.ui.activate.ActivateDialog
import io.flutter.embedding.engine.plugins.FlutterPlugin

// 认证插件
class MiMobileAuthenticationPlugin(private val context: FragmentActivity) : FlutterPlugin, MethodChannel.MethodCallHandler {
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_authentication_sdk")
        channel.setMethodCallHandler(MiMobileAuthenticationPlugin(context))
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.methodName == "active") {
            ActivateDialog.show(context)
            result.success(true)
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }

    companion object {
        const val TAG = "MiMobileAuthenticationPlugin"
    }
}
