/*
 * A Flutter plugin that forwards log text sent from Dart on the flutter_mimobile_log channel to
 * MiLogan at debug level. On attach it registers a new instance holding the same context as the
 * channel handler.
 */
package com.xiaomi.mimobile.business.plugin

import android.content.Context
import codec2.MethodCall
import io.flutter.plugin.common.MethodChannel
import com.xiaomi.log.MiLogan
import io.flutter.embedding.engine.plugins.FlutterPlugin

class MiMobileLogPlugin(ctx: Context) : FlutterPlugin, MethodChannel.MethodCallHandler {
    private val context = ctx
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_mimobile_log")
        channel.setMethodCallHandler(MiMobileLogPlugin(context));
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.methodName == "log") {
            // Null arguments, or arguments whose toString is empty, are not logged and the reply
            // is false. Any other argument, including a map or list, is logged through its
            // toString with a plugin prefix and the reply is true.
            if (call.arguments == null || call.arguments.toString().isEmpty()) {
                result.success(false);
            } else {
                MiLogan.d("MiMobileLogPlugin : ${call.arguments}")
                result.success(true)
            }
        } else {
            result.notImplemented();
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

    }

    companion object {
        const val TAG = "MiMobileLogPlugin"
    }
}
