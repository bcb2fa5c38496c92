/*
 * Holds a MethodChannel named "MiFlutterCommonPlugin" on a Flutter engine's Dart executor so
 * native code can call Dart methods. init must run first to create the shared instance. Callers
 * then go through instance and invokeFlutterMethod, which logs the call and forwards method,
 * params and an optional responder to invokeMethod.
 */
package com.xiaomi.mimobile.business.plugin.flutter

import android.widget.Toast
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.MiMobileApplication
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MiFlutterCommonPlugin private constructor(private val mFlutterEngine: FlutterEngine) {
    companion object {
        const val TAG = "MiFlutterCommonPlugin:"

        @Volatile
        var instance: MiFlutterCommonPlugin? = null

        /**
         * Each call builds a new instance and replaces the previous one, so the channel follows
         * the most recently passed engine; there is no lock or null check here, unlike
         * MiFlutterPushPlugin.init.
         */
        fun init(flutterEngine: FlutterEngine) {
            instance = MiFlutterCommonPlugin(flutterEngine)
        }
    }

    private var miFlutterCommonPlugin: MethodChannel

    init {
        miFlutterCommonPlugin = MethodChannel(mFlutterEngine.dartExecutor.binaryMessenger, "MiFlutterCommonPlugin")
    }

    /**
     * Passes a null responder, so any reply from Dart is not delivered.
     */
    fun invokeFlutterMethod(method: String, params: Any) {
        invokeFlutterMethod(method, params, null)
    }

    fun invokeFlutterMethod(method: String, params: Any, responder: MethodChannel.Result?) {
        if (instance == null) {
            MiLogan.d("MiFlutterCommonPlugin: miFlutterCommonPlugin: invokeFlutterMethod  instance = null")
        } else {
            MiLogan.d("MiFlutterCommonPlugin: miFlutterCommonPlugin: invokeFlutterMethod instance = $instance")
        }
        if (miFlutterCommonPlugin == null) {
            Toast.makeText(MiMobileApplication.app, "示例应用插件尝试重新初始化", Toast.LENGTH_SHORT).show()
            MiLogan.d("MiFlutterCommonPlugin: miFlutterCommonPlugin == null  retry init")
            miFlutterCommonPlugin = MethodChannel(mFlutterEngine.dartExecutor.binaryMessenger, "MiFlutterCommonPlugin")
        }
        if (miFlutterCommonPlugin == null) {
            MiLogan.d("MiFlutterCommonPlugin: miFlutterCommonPlugin == null  shit")
            return
        }
        MiLogan.d("MiFlutterCommonPlugin: invokeMethod ,method:$method  params:$params")
        miFlutterCommonPlugin.invokeMethod(method, params, responder)
    }
}
