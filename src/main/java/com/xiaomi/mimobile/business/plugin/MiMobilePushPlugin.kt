/*
 * Hands one pending push payload to Flutter on the flutter_mimobile_push channel. The payload
 * lives in a companion field, so it is shared by all instances, including the new one registered
 * as the handler on attach.
 */
package com.xiaomi.mimobile.business.plugin

import android.content.Context
import codec2.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * Flutter Push消息
 */
class MiMobilePushPlugin(ctx: Context) : FlutterPlugin, MethodChannel.MethodCallHandler {
    private val context = ctx

    companion object {
        var pushData: String? = null
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_mimobile_push")
        channel.setMethodCallHandler(MiMobilePushPlugin(context))
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.methodName == "getPushData") {
            result.success(pushData)
            // The field is cleared after the reply, so the payload is delivered once: a second
            // getPushData returns null until pushData is set again.
            pushData = null
        } else {
            result.notImplemented();
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
