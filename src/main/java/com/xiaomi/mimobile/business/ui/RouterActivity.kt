/*
 * Routes every intent that reaches this activity. Push data and push-click feedback are handled
 * first, then the intent's URI is checked. The write-card paths "/activatecard",
 * "/activatecard/continue" and "/uploadlog" pass a privacy-consent check and then go to the lazily
 * built MiAuthenticationDelegate. Any other intent is forwarded to MainActivity, carrying its URI
 * as "deeplink_url", and this activity finishes. For "/activatecard", the activity stays open
 * until IccidScanActivity returns to onActivityResult, which hands the scan outcome to the
 * delegate and then finishes.
 */
package com.xiaomi.mimobile.business.ui

import io.flutter.plugin.common.MethodChannel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.igexin.sdk.PushManager
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.util.IFactory
import com.xiaomi.mimobile.business.MiMobileApplication
import com.xiaomi.mimobile.business.network.BuildSettings
import com.xiaomi.mimobile.business.permission.MiAuthenticationPrivacyDialog
import com.xiaomi.mimobile.business.plugin.MiMobilePushPlugin
import com.xiaomi.mimobile.business.plugin.flutter.MiFlutterPushPlugin
import com.xiaomi.mimobile.business.statistics.SensorsData
import com.xiaomi.mimobile.business.ui.activate.AuthEventTracker
import com.xiaomi.mimobile.business.util.FlutterSpUtils
import com.xiaomi.mimobile.business.writecard.MiAuthenticationDelegate
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.UUID

class RouterActivity : MiBaseActivity() {
    companion object {
        const val REQUEST_CODE_ICCID_SCAN = 100
        const val EXTRA_PUSH = "pushData"
    }

    /**
     * Created on first use, so it exists only once a write-card path, a refusal or a scan result
     * needs it. activityProvider yields the first entry of the application's activityCount, or
     * null.
     */
    private val miAuthenticationDelegate by lazy {
        MiAuthenticationDelegate(this, object : IFactory<String> {
            override fun create(): String = SensorsData.manager.getDistinctId()
        }).apply {
            activityProvider = {
                MiMobileApplication.app.activityCount?.firstOrNull()
            }
        }
    }

    /**
     * 处理写卡链路相关路径（activatecard、continue、uploadlog）
     * @return true 表示已由写卡逻辑处理，否则 false
     */
    private fun handleWriteCard(intent: Intent?): Boolean {
        // Returns false when the intent or its data is null, or when the path matches none of the
        // three cases, so the caller falls through to MainActivity. isInternalApp is set for any
        // URI, matched or not. For example, "source=mobilebusiness" gives true and a missing
        // source gives false.
        intent?.data?.let { uri ->
            MiLogan.d("RouterActivityTAG", "uri :$uri")
            MiAuthenticationDelegate.isInternalApp = "mobilebusiness" == uri.getQueryParameter("source")
            when (uri.path) {
                "/activatecard/continue" -> {
                    val appId = uri.getQueryParameter("appid")?.trim()
                    val appKey = uri.getQueryParameter("appkey")?.trim()
                    val orderId = uri.getQueryParameter("orderid")?.trim()
                    checkCTA(appId) { continueWriteCard(appId, appKey, orderId) }
                    return true
                }
                "/uploadlog" -> {
                    val appId = uri.getQueryParameter("appid")?.trim()
                    val appKey = uri.getQueryParameter("appkey")?.trim()
                    val phone = uri.getQueryParameter("phone")?.trim()
                    checkCTA(appId) { uploadLog(appId, appKey, phone) }
                    return true
                }
                "/activatecard" -> {
                    val appId = uri.getQueryParameter("appid")?.trim()
                    val appKey = uri.getQueryParameter("appkey")?.trim()
                    val phone = uri.getQueryParameter("phone")?.trim()
                    // The default applies only when the parameter is absent. A present but blank
                    // value trims to "" and is passed on as is.
                    val businessId = uri.getQueryParameter("businessId")?.trim() ?: "open_account_write_card"
                    android.util.Log.d("RouterActivityTAG", "handleWriteCard: appId=$appId, businessId=$businessId")
                    checkCTA(appId) { startWriteCard(appId, appKey, phone, businessId) }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Once consent has been stored, next runs at once. Otherwise the dialog answers later, after
     * checkCTA has already returned. Agreeing stores consent and then runs next. Refusing reports
     * 3005 for appId, or for "" when appId is null.
     */
    private fun checkCTA(appId: String?, next: () -> Unit) {
        if (FlutterSpUtils.instance.isAgreeCTA()) {
            next()
            return
        }
        showPrivacyDialog { agree ->
            if (agree) {
                FlutterSpUtils.instance.setAgreeCTA()
                next()
            } else {
                miAuthenticationDelegate.setResult(appId ?: "", 3005, "用户拒绝隐私声明")
            }
        }
    }

    private fun checkMainIntent(intent: Intent?) {
        // 1. 先尝试处理写卡逻辑
        if (handleWriteCard(intent)) {
            return
        }

        // 2. 不是写卡逻辑，跳转到 MainActivity 进行常规路由处理
        val mainIntent = Intent(Intent.ACTION_VIEW).apply {
            setClass(this@RouterActivity, com.xiaomi.mimobile.business.MainActivity::class.java)
            intent?.data?.let { data ->
                putExtra("deeplink_url", data)
            }
        }
        startActivity(mainIntent)
        // Only the non-write-card route finishes here. Write-card routes keep the activity alive
        // for the dialog or the scan result.
        finish()
    }

    private fun checkPush(intent: Intent?) {
        // If the Flutter push plugin has not been created yet, the payload is parked in
        // MiMobilePushPlugin.pushData. Otherwise it is sent at once as "onPushClicked", and the
        // responder ignores every outcome.
        intent?.getStringExtra(EXTRA_PUSH)?.let {
            if (MiFlutterPushPlugin.instance == null) {
                MiMobilePushPlugin.pushData = it
            } else {
                MiFlutterPushPlugin.instance?.invokeFlutterMethod("onPushClicked", it, object : MethodChannel.Result {
                    override fun success(result: Any?) {
                    }

                    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    }

                    override fun notImplemented() {
                    }
                })
            }
        }
    }

    private fun showPrivacyDialog(listener: (Boolean) -> Unit) {
        // Removing any earlier dialog with the same tag in the same transaction keeps only one on
        // screen. commitAllowingStateLoss lets this commit even after state has been saved, but
        // the dialog may then be lost on restore.
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("MiAuthenticationPrivacyDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        val dialogFragment = MiAuthenticationPrivacyDialog.newInstance()
        dialogFragment.setAuthenticationPrivacyListener(listener)
        ft.add(dialogFragment, "MiAuthenticationPrivacyDialog")
        ft.commitAllowingStateLoss()
    }

    private fun startWriteCard(appId: String?, appKey: String?, phone: String?, businessId: String = "open_account_write_card") {
        // The phone check runs before the SDK starts, so an empty phone number never initializes
        // it.
        if (phone.isNullOrEmpty()) {
            miAuthenticationDelegate.setResult(appId ?: "", 3002, "手机号为空")
            return
        }
        // If initSdk returns false, nothing more happens here and the activity is not finished.
        val ret = miAuthenticationDelegate.initSdk(appId, appKey, BuildSettings.isPreview())
        if (ret) {
            miAuthenticationDelegate.eventTracker = AuthEventTracker()
            // 设置业务标识
            miAuthenticationDelegate.setBusinessId(businessId)
            miAuthenticationDelegate.setActivatePhone(phone)
            // The scan result returns through onActivityResult under REQUEST_CODE_ICCID_SCAN.
            IccidScanActivity.launchForResult(this, phone, REQUEST_CODE_ICCID_SCAN)
        }
    }

    private fun continueWriteCard(appId: String?, appKey: String?, orderId: String?) {
        // An empty order id is reported as 3006, and continueActivate is skipped.
        if (orderId.isNullOrEmpty()) {
            miAuthenticationDelegate.setResult(appId ?: "", 3006, "订单id为空")
            return
        }
        miAuthenticationDelegate.continueActivate(this, appId, appKey, orderId)
    }

    private fun uploadLog(appId: String?, appKey: String?, phone: String?) {
        // Failures in the upload-log flow go through setUploadLogResult and use code 4003, not
        // setResult.
        if (phone.isNullOrEmpty()) {
            miAuthenticationDelegate.setUploadLogResult(appId ?: "", 4003, "手机号为空")
            return
        }
        miAuthenticationDelegate.uploadLog(appId, appKey, phone)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_ICCID_SCAN) {
            // RESULT_CANCELED leaves the activity open. ACTIVITY_RESULT_CANCEL_PERMISSION counts as
            // canceled and also as a scan failure, because it is not RESULT_OK.
            if (resultCode != Activity.RESULT_CANCELED) {
                val isCanceled = resultCode == IccidScanActivity.ACTIVITY_RESULT_CANCEL_PERMISSION
                // Example: RESULT_OK with null data gives isCanceled false and isScanFailed true,
                // and both extras are passed as null.
                val isScanFailed = resultCode != Activity.RESULT_OK || data == null
                miAuthenticationDelegate.handleScanResult(
                    isCanceled,
                    isScanFailed,
                    data?.getStringExtra("ICCID_KEY"),
                    data?.getStringExtra("PHONE_NUMBER")
                )
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkPush(intent)
        //消息点击
        pushClick(intent)
        android.util.Log.d("RouterActivityTAG", "RouterActivity onCreate")
        // 只在首次启动时处理 Intent，避免屏幕旋转导致的重复处理
        if (savedInstanceState == null) {
            checkMainIntent(intent)
        } else {
            android.util.Log.d("RouterActivityTAG", "RouterActivity recreated due to config change, skip checkMainIntent")
        }
    }

    /**
     * Unlike onCreate, this path has no saved-state guard, so every new intent is routed again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        android.util.Log.d("RouterActivityTAG", "onNewIntent :${intent.data}")
        checkPush(intent)
        //消息点击
        pushClick(intent)
        checkMainIntent(intent)
    }

    /**
     * Returns false when "gtaction" is null or empty. Otherwise it builds a message id from
     * taskid, the push client id and a dashless random UUID, hashes it with MD5, and sends
     * feedback with action parsed as an Int. A null taskid is concatenated as the text "null". Any
     * exception, such as a non-numeric action, is swallowed and gives false.
     */
    fun pushClick(intent: Intent?): Boolean {
        try {
            var taskid = intent?.getStringExtra("gttask")
            var action = intent?.getStringExtra("gtaction")

            if (action.isNullOrEmpty()) {
                return false
            }

            val cid = PushManager.getInstance().getClientid(this)
            val realUUID = UUID.randomUUID().toString().replace("-", "")
            val raw: String = taskid + cid + realUUID
            val messageDigest = MessageDigest.getInstance("MD5")
            // BigInteger.toString(16) drops leading zeros. A digest whose first byte is 0x0a
            // therefore gives 31 hex characters, not 32.
            val md5result = BigInteger(
                1, messageDigest.digest(
                    raw.toByteArray(StandardCharsets.UTF_8)
                )
            ).toString(16)

            return PushManager.getInstance()
                .sendFeedbackMessage(this, taskid, md5result, action.toInt())
        } catch (ignored: Exception) {
        }

        return false
    }
}
