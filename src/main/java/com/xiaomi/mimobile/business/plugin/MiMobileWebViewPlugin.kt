/*
 * A Flutter plugin on the flutter_mimobile_webview channel that opens URLs from Dart in
 * WebViewActivity. Only openWebView does any work: openPopWebView and openSearchWebView reply
 * null, and other names are reported as not implemented. On attach it registers a new instance
 * with the same context.
 */
package com.xiaomi.mimobile.business.plugin

import android.app.Activity
import android.content.Context
import codec2.MethodCall
import io.flutter.plugin.common.MethodChannel
import com.xiaomi.mimobile.business.ui.WebViewActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * FLUTTER PLUGIN WEBVIEW
 */
class MiMobileWebViewPlugin(ctx: Context) : FlutterPlugin, MethodChannel.MethodCallHandler {
    private val context = ctx

    companion object {
        const val TAG = "MiMobileWebViewPlugin"
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_mimobile_webview");
        channel.setMethodCallHandler(MiMobileWebViewPlugin(context));
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.methodName) {
            "openWebView" -> {
                val url = call.getArgument<String>("url")
                val title = call.getArgument<String>("title")
                // The activity starts only when the stored context is an Activity and url is
                // non-null and non-empty. For example, a url of "" or an application context gives
                // the reply false and opens nothing.
                if (context is Activity && !url.isNullOrEmpty()) {
                    WebViewActivity.startActivity(context, url)
                    result.success(true)
                } else {
                    result.success(false)
                }
            }
            "openPopWebView" -> {
                result.success(null);
            }
            "openSearchWebView" -> {
                result.success(null)
            }
            else -> {
                result.notImplemented();
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
