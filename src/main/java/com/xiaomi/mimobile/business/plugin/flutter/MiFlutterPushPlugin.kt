/*
 * Gives native code a single channel named "MiFlutterPushPlugin" for calling Dart methods on a
 * Flutter engine. The first init creates the shared instance under double-checked locking, and
 * invokeFlutterMethod logs each call and forwards it to that channel.
 */
package com.xiaomi.mimobile.business.plugin.flutter

import com.xiaomi.log.MiLogan
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MiFlutterPushPlugin private constructor(engine: FlutterEngine) {
    companion object{

        const val TAG = "MiFlutterPushPlugin:"

        @Volatile
        var instance: MiFlutterPushPlugin? = null

        /**
         * Later calls return the existing instance and ignore the engine passed in, so the channel
         * stays bound to the first engine.
         */
        fun init(flutterEngine: FlutterEngine): MiFlutterPushPlugin {
            if (instance == null) {
                synchronized(MiFlutterPushPlugin::class) {
                    if (instance == null) {
                        instance = MiFlutterPushPlugin(flutterEngine)
                    }
                }
            }
            return instance!!
        }
    }

    private var miFlutterPlugin: MethodChannel = MethodChannel(engine.dartExecutor.binaryMessenger, "MiFlutterPushPlugin")

    /**
     * Passes a null responder, so any reply from Dart is dropped.
     */
    fun invokeFlutterMethod(method: String, params:Any) {
        invokeFlutterMethod(method,params,null)
    }

    fun invokeFlutterMethod(method:String,params:Any, responder : MethodChannel.Result?) {
        if (instance == null) {
            MiLogan.d( "$TAG invokeFlutterMethod  instance = null")
        } else {
            MiLogan.d( "$TAG invokeFlutterMethod instance = $instance")
        }
        MiLogan.d("$TAG invokeMethod ,method:$method  params:$params")
        miFlutterPlugin.invokeMethod(method,params,responder)
    }
}
