/*
 * Wraps a Flutter MethodChannel named "MiFlutterPassportPlugin" on one engine's binary messenger,
 * so native code can call methods on the Dart side. The companion's init builds the single shared
 * object, and callers reach it through instance. Each call goes through the three-argument
 * invokeFlutterMethod, which logs, rebuilds the channel if the field is null, and then forwards
 * the method name, params and optional responder.
 */
package com.xiaomi.mimobile.business.plugin.flutter

import io.flutter.plugin.common.MethodChannel
import android.widget.Toast
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.MiMobileApplication
import io.flutter.embedding.engine.FlutterEngine

class MiFlutterPassportPlugin private constructor(private val mFlutterEngine: FlutterEngine) {
    /**
     * Built once at construction. The nullable var lets invokeFlutterMethod rebuild it later on
     * the same engine.
     */
    private var miFlutterPassportPlugin: MethodChannel? = MethodChannel(
        mFlutterEngine.dartExecutor.binaryMessenger,
        "MiFlutterPassportPlugin"
    )

    fun invokeFlutterMethod(method: String , params: Any) {
        invokeFlutterMethod(method, params, null)
    }

    fun refreshServiceToken(refreshCookie: Boolean) {
        invokeFlutterMethod("refreshServiceToken", refreshCookie)
    }

    /**
     * A null responder means any reply from Dart is dropped.
     */
    fun invokeFlutterMethod(method: String, params: Any, responder: MethodChannel.Result?) {
        if(instance == null) {
            MiLogan.d("MiFlutterPassportPlugin: invokeFlutterMethod  instance = null")
        } else {
            MiLogan.d("MiFlutterPassportPlugin: invokeFlutterMethod instance = $instance")
        }
        if(miFlutterPassportPlugin == null) {
            Toast.makeText(MiMobileApplication.app, "示例应用插件尝试重新初始化", Toast.LENGTH_SHORT).show()
            MiLogan.d("miFlutterPassportPlugin == null  retry init")
            miFlutterPassportPlugin = MethodChannel(
                mFlutterEngine.dartExecutor.binaryMessenger,
                "MiFlutterPassportPlugin"
            )
        }

        if (miFlutterPassportPlugin == null) {
            MiLogan.d("miFlutterPassportPlugin == null  shit")
            return
        }
        MiLogan.d("invokeMethod ,method:$method  params:$params")
        miFlutterPassportPlugin?.invokeMethod(method, params, responder)
    }

    companion object {
        /**
         * Volatile makes a write from init on one thread visible to readers on another thread.
         */
        @Volatile
        var instance: MiFlutterPassportPlugin? = null

        /**
         * Each call replaces the previous object and its channel. Before the first call, instance
         * stays null.
         */
        fun init(flutterEngine: FlutterEngine) {
            instance = MiFlutterPassportPlugin(flutterEngine)
        }
    }
}
