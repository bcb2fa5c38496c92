/*
 * Bridges permission requests from Flutter to the Android host over the
 * "flutter_mimobile_permission" method channel. A check call is answered at once through
 * ContextCompat. Request calls are turned into a list of MiPermissionModel entries, with any
 * missing name or description filled from MiPermissionUtil's lookup maps. That list and the
 * still-open Result go to the MiMobilePermissionPluginListener given at construction. Bad
 * arguments get error code "-1" and unknown methods get notImplemented.
 */
package com.xiaomi.mimobile.business.plugin

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.xiaomi.mimobile.business.permission.MiPermissionUtil
import com.xiaomi.mimobile.business.permission.model.MiPermissionModel
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import codec2.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class MiMobilePermissionPlugin(
    ctx: Context,
    listener: MiMobilePermissionPluginListener
) : FlutterPlugin, MethodCallHandler {

    /**
     * The three private keys name the fields read from each map in requestPermissions;
     * requestPermission reads its list by position and does not use them.
     */
    companion object {
        const val TAG = "MiMobilePermissionPlugin"
        //申请信息
        //权限id
        private const val permissionId = "id"
        //权限名
        private const val permissionName = "name"
        //权限说名
        private const val permissionDescription = "description"
    }

    private val context = ctx

    private val mListener = listener

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
//        到engine 去注册一个PermissionPlugin插件
        val channel = MethodChannel(
            flutterPluginBinding.binaryMessenger,
            "flutter_mimobile_permission"
        )
        // Calls on this channel are handled by a fresh instance built with the same context and
        // listener, not by the instance being attached.
        channel.setMethodCallHandler(MiMobilePermissionPlugin(context, mListener))
    }

    override fun onMethodCall(
        call: MethodCall,
        result: Result
    ) {
        // The branch is chosen by the method name sent from Dart; each branch must answer result
        // itself or hand it to the listener.
        when(call.methodName) {
            //检测是否已申请
            "getPermissionsGrantedInfo" -> {
                // Answers true only when the permission string passed as the sole argument is
                // already granted; a non-String argument makes the cast throw.
                result.success(
                    ContextCompat.checkSelfPermission(context,call.arguments as String) == PackageManager.PERMISSION_GRANTED
                )
            }
            //申请单个
            "requestPermission" -> {
                when {
                    // The argument must be a non-empty list; null or empty gets error "-1".
                    !(call.arguments as List<*>?).isNullOrEmpty() -> {
                        val mutableListOf = call.getArguments<List<*>>()
                        // The list is read by position: items 0, 1 and 2 become id, name and
                        // description.
                        if (mutableListOf == null || mutableListOf.size < 3) {
                            result.error("-1","you must set permission params",null)
                        } else {
                            val permissionId = mutableListOf[0].toString()
                            var permissionName = mutableListOf[1].toString()
                            var permissionDescription = mutableListOf[2].toString()
                            // An empty name or description falls back to the map entry for the id,
                            // and to an empty string if the map has none; for example
                            // ["android.permission.CAMERA", "", "x"] takes the name from the map
                            // and keeps "x" as the description.
                            if (permissionName.isEmpty()){
                                permissionName = MiPermissionUtil.getPermissionNameMap()[permissionId]?:""
                            }
                            if (permissionDescription.isEmpty()){
                                permissionDescription = MiPermissionUtil.getPermissionDescriptionMap()[permissionId]?:""
                            }
                            val modelList = arrayListOf<MiPermissionModel>().apply {
                                this.add(MiPermissionModel(permissionId,permissionName,permissionDescription))
                            }
                            // The Result is passed on unanswered, so the listener is left to reply
                            // to Dart.
                            mListener.onRequestPermission(result, modelList)
                        }
                    }
                    else -> {
                        result.error("-1","you must set permission params",null)
                    }
                }
            }
            //申请多个
            "requestPermissions" -> {
                when {
                    // Null or an empty collection is rejected before any element is read as a map.
                    call.arguments as Collection<*>? == null || (call.arguments as Collection<*>).isEmpty() -> {
                        result.error("-1","you must set permission params",null)
                    }
                    else -> {
                        // The cast is unchecked, so an element that is not a map only fails when
                        // it is indexed in the loop below.
                        val list: List<Map<String,Any>>? = call.arguments as List<Map<String, Any>>?
                        if (list == null || list.isEmpty()) {
                            result.error("-1","you must set permission params",null)
                        } else {
                            val modelList: ArrayList<MiPermissionModel> = arrayListOf<MiPermissionModel>()
                            for (element in list) {
                                // Inside the brackets permissionId, permissionName and
                                // permissionDescription still mean the companion keys "id", "name"
                                // and "description", because the local of the same name is not in
                                // scope in its own initializer.
                                val permissionId = element[permissionId].toString()
                                var permissionName = element[permissionName]
                                // Unlike requestPermission, a lookup miss leaves null here, and
                                // toString() below turns it into the text "null"; a missing "id"
                                // key becomes "null" the same way.
                                if (permissionName == null || permissionName.toString().isEmpty())
                                    permissionName = MiPermissionUtil.getPermissionNameMap()[permissionId]
                                var permissionDescription = element[permissionDescription]
                                if (permissionDescription == null || permissionDescription.toString().isEmpty())
                                    permissionDescription = MiPermissionUtil.getPermissionDescriptionMap()[permissionId]
                                modelList.add(
                                    MiPermissionModel(
                                        permissionId, permissionName.toString(), permissionDescription.toString()
                                    )
                                )
                            }
                            // All entries go to the listener in one call, sharing one Result.
                            mListener.onRequestPermission(result, modelList)
                        }
                    }
                }
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Nothing is torn down here; the handler set on attach is left in place.
     */
    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {}

    /**
     * Implemented by the host to run the actual request; the plugin never answers the Result on
     * this path, so the implementation is responsible for the reply.
     */
    interface MiMobilePermissionPluginListener {
        fun onRequestPermission(
            result: Result,
            permissionList: ArrayList<MiPermissionModel>
        )
    }
}
