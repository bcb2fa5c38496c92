package com.xiaomi.mimobile.business

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.callback.IActivityResultBinder
import com.xiaomi.mimobile.business.callback.IActivityResulter
import com.xiaomi.mimobile.business.permission.MiPermissionConstants
import com.xiaomi.mimobile.business.permission.MiPermissionUtil
import com.xiaomi.mimobile.business.permission.model.MiPermissionModel
import com.xiaomi.mimobile.business.plugin.MiMobileAuthenticationPlugin
import com.xiaomi.mimobile.business.plugin.MiMobileCommonPlugin
import com.xiaomi.mimobile.business.plugin.MiMobileLivenessPlugin
import com.xiaomi.mimobile.business.plugin.MiMobileLogPlugin
import com.xiaomi.mimobile.business.plugin.MiMobilePassportPlugin
import com.xiaomi.mimobile.business.plugin.MiMobilePermissionPlugin
import com.xiaomi.mimobile.business.plugin.MiMobilePushPlugin
import com.xiaomi.mimobile.business.plugin.MiMobileSettingPlugin
import com.xiaomi.mimobile.business.plugin.MiMobileWebViewPlugin
import com.xiaomi.mimobile.business.plugin.flutter.MiFlutterCommonPlugin
import com.xiaomi.mimobile.business.plugin.flutter.MiFlutterPassportPlugin
import com.xiaomi.mimobile.business.plugin.flutter.MiFlutterPushPlugin
import com.xiaomi.mimobile.business.plugin.flutter.MiFlutterTabControllerPlugin
import com.xiaomi.mimobile.business.ui.activate.ActivateDialog
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * The Flutter host: it registers the app's channels on the engine, forwards activity results to
 * the plugin that asked for them, answers the permission plugin's requests, and hands the deep
 * link and tab index it was started with to Dart.
 */
class MainActivity : FlutterFragmentActivity(), IActivityResultBinder,
    MiMobilePermissionPlugin.MiMobilePermissionPluginListener {

    companion object {
        private const val TAG = "MainActivity"
        const val EXTRA_DEEPLINK_URL = "deeplink_url"
        const val EXTRA_MAIN_TAB_INDEX = "main_tab_index_key"
        const val EXTRA_ACTIVATE_AGAIN = "activate_again"

        /**
         * Brings the home screen back to the front; with activateAgain the activation dialog opens
         * for the next card.
         */
        @JvmStatic
        fun launch(context: Context, activateAgain: Boolean) {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_ACTIVATE_AGAIN, activateAgain)
            context.startActivity(intent)
        }
    }

    private var activityResulter: IActivityResulter? = null
    private var pendingPermissionResult: MethodChannel.Result? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MiMobileApplication.app.mainActivity = this
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(MiMobileCommonPlugin(this))
        flutterEngine.plugins.add(MiMobileAuthenticationPlugin(this))
        flutterEngine.plugins.add(MiMobileLivenessPlugin(this))
        flutterEngine.plugins.add(MiMobileLogPlugin(this))
        flutterEngine.plugins.add(MiMobilePassportPlugin(this))
        flutterEngine.plugins.add(MiMobilePermissionPlugin(this, this))
        flutterEngine.plugins.add(MiMobilePushPlugin(this))
        flutterEngine.plugins.add(MiMobileSettingPlugin(this))
        flutterEngine.plugins.add(MiMobileWebViewPlugin(this))
        MiFlutterCommonPlugin.init(flutterEngine)
        MiFlutterPassportPlugin.init(flutterEngine)
        MiFlutterPushPlugin.init(flutterEngine)
        MiFlutterTabControllerPlugin.init(flutterEngine)
    }

    private fun handleIntent(intent: Intent?) {
        intent ?: return
        val deeplink: Uri? = intent.getParcelableExtra(EXTRA_DEEPLINK_URL)
        if (deeplink != null) {
            MiLogan.d(TAG, "deeplink: $deeplink")
            MiFlutterCommonPlugin.instance?.invokeFlutterMethod("onDeepLink", deeplink.toString(), null)
        }
        if (intent.hasExtra(EXTRA_MAIN_TAB_INDEX)) {
            val index = intent.getIntExtra(EXTRA_MAIN_TAB_INDEX, 0)
            MiFlutterTabControllerPlugin.instance?.invokeFlutterMethod("switchTab", index)
        }
        if (intent.getBooleanExtra(EXTRA_ACTIVATE_AGAIN, false)) {
            intent.removeExtra(EXTRA_ACTIVATE_AGAIN)
            ActivateDialog.show(this)
        }
    }

    override fun setActivityResulter(resulter: IActivityResulter) {
        activityResulter = resulter
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResulter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermission(result: MethodChannel.Result, permissionList: ArrayList<MiPermissionModel>) {
        val code = MiPermissionUtil.manager.checkPermissions(
            this, permissionList, MiPermissionConstants.REQUEST_CODE_PERMISSION, null
        ) {
            result.success(false)
        }
        if (code == MiPermissionUtil.PERMISSION_AUTHORIZED) {
            result.success(true)
        } else {
            pendingPermissionResult = result
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MiPermissionConstants.REQUEST_CODE_PERMISSION) {
            pendingPermissionResult?.success(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            pendingPermissionResult = null
        }
    }

    override fun onDestroy() {
        if (MiMobileApplication.app.mainActivity === this) {
            MiMobileApplication.app.mainActivity = null
        }
        super.onDestroy()
    }
}
