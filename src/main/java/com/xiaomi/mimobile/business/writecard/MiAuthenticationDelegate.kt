package com.xiaomi.mimobile.business.writecard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.xiaomi.mimobile.authentication.MiAuthenticationCallback
import com.xiaomi.mimobile.authentication.MiAuthenticationCallbackManager
import com.xiaomi.mimobile.authentication.MiAuthenticationSDK
import com.xiaomi.mimobile.authentication.MiAuthenticationSDKConfig
import com.xiaomi.mimobile.authentication.log.MiLogManager
import com.xiaomi.mimobile.authentication.model.MiAuthProgress
import com.xiaomi.mimobile.authentication.util.IFactory
import com.xiaomi.mimobile.business.network.BuildSettings

class MiAuthenticationDelegate(private val activity: Activity, private val distinctIdFactory: IFactory<String>) : MiAuthenticationCallback {

    var activityProvider: (() -> Activity?)? = null

    private var appId: String? = null
    /**
     * Keyed by appId. setActivatePhone clears the map before inserting, so it holds at most one
     * entry.
     */
    private val map: MutableMap<String, CardData> by lazy { mutableMapOf() }
    /**
     * Default passed to the SDK config in startActivate until setBusinessId replaces it.
     */
    private var businessId: String = "open_account_write_card"
    var eventTracker: AuthenticationTracker?=null

    private fun clearCardData() {
        map.clear()
    }

    companion object {
        private const val TAG = "AuthenticationTag"
        private const val HOST_BUSINESS_APP = "mobilebusiness"
        /**
         * Shared by all instances; when true, result URLs use the fixed host instead of appId.
         */
        var isInternalApp = false
    }

    private fun getResultUrlHost(): String {
        return if (isInternalApp) {
            HOST_BUSINESS_APP
        } else {
            appId ?: ""
        }
    }

    private fun setActivateResult(code: Int, msg: String, orderId: String = "") {

        Log.d(TAG, "setActivateResult  isInternalApp:${isInternalApp}")
        Log.d(TAG, "setActivateResult code = $code, msg = $msg, orderId = $orderId")
        // Code 1008 closes the activity at once, without sending a result URL or clearing the card
        // data.
        if (code == 1008) {
            activity.finish()
            return
        }

        try {
            // Only msg is URI-encoded; orderId, iccid and phone are appended as they are.
            val content = java.lang.StringBuilder(
                    String.format(
                            "mimobileactivate://%s/activatecard/result?code=%d&msg=%s",
                            getResultUrlHost(), code, Uri.encode(msg)
                    )
            )

            if (orderId.isNotEmpty()) {
                content.append("&orderid=").append(orderId)
            }

            // The iccid appears only if startActivate stored it under the same appId that is
            // current now.
            val iccid = map[appId ?: ""]?.iccid
            if (!iccid.isNullOrEmpty()) {
                content.append("&iccid=").append(iccid)
            }

            val phone = map[appId ?: ""]?.phone
            if (!phone.isNullOrEmpty()) {
                content.append("&phone=").append(phone)
            }

            Log.d(TAG, "setActivateResult :$content")
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(content.toString())
                )
            )
            eventTracker?.trackActivateResult(code,msg, isInternalApp)
        } catch (_: Throwable) {

        }
        // This runs even when building or launching the URL failed, because the catch above
        // swallows every Throwable.
        clearCardData()
        activity.finish()
    }

    private fun startActivate(iccid: String, phoneNumber: String) {
        Log.d(
                TAG,
                "startActivate: businessId=${businessId}, iccid=${iccid}, phoneNumber=${phoneNumber}"
        )
        val data = map[appId ?: ""]
        // Activation goes ahead only when the scanned phone equals the one stored for the current
        // appId. A missing entry or a mismatch returns without reporting any result.
        if (appId == null || data?.phone != phoneNumber) {
            Log.d(TAG, "appid and phoneNumber is not match")
            return
        }
        // Stored so that the final result URL can carry the iccid.
        data?.iccid = iccid
        val config = MiAuthenticationSDKConfig.Builder()
                .setBusinessId(businessId)
                .setName("")
                .setIdentityCard("")
                .setIccid(iccid)
                .setPhoneNumber(phoneNumber)
                .setDistinctIdFactory(distinctIdFactory)
                .build()
        // The delegate passes itself as the callback, so the outcome arrives in onResponse.
        MiAuthenticationSDK.manager.startAuthentication(activity, config, this)
    }

    fun continueActivate(
        activity: Activity,
        appId: String?,
        appKey: String?,
        orderId: String
    ) {
        // On missing credentials, initSdk already reports a 3003 result and finishes the activity,
        // so nothing more runs here.
        if (initSdk(appId, appKey, BuildSettings.isPreview())) {
            MiAuthenticationSDK.manager.startAuthentication(activity, orderId, this)
        }
    }

    fun goToSDKResultActivity(
        activity: Activity,
        appId: String?,
        appKey: String?,
        authenCode: Int,
        msg: String,
        iccid: String,
        phoneNumber: String,
        originBusinessId: String? = null
    ) {
        if (!initSdk(appId, appKey, BuildSettings.isPreview())) {
            return
        }

        if (!originBusinessId.isNullOrEmpty()) {
            MiAuthenticationSDK.manager.setCurrentBusinessId(originBusinessId)
        }

        // The activity's hash code is both the key under which this delegate is registered with
        // the callback manager and the value handed to the result screen.
        val activityHashCode = activity.hashCode()
        MiAuthenticationCallbackManager.manager.addCallback(activityHashCode, this)
        MiAuthenticationSDK.manager.goToResultActivity(
            activity,
            authenCode,
            msg,
            iccid,
            phoneNumber,
            activityHashCode
        )
    }

    fun handleScanResult(
        noScanPermission: Boolean,
        canceldOnScan: Boolean,
        iccid: String?,
        phone: String?
    ) {
        // Checks run in order. Permission denial (3004) wins over cancellation (3001), which wins
        // over missing iccid or phone (3002).
        if (noScanPermission) {
            setActivateResult(
                3004,
                "扫码权限被拒绝"
            )
            return
        }

        if (canceldOnScan) {
            setActivateResult(
                3001,
                "用户取消了扫码操作"
            )
            return
        }

        if (iccid.isNullOrEmpty() || phone.isNullOrEmpty()) {
            setActivateResult(
                3002,
                "iccid为空或者手机号为空"
            )
        } else {
            startActivate(iccid, phone)
        }
    }

    fun initSdk(appId: String?, appKey: String?, isPreview: Boolean = false): Boolean {
        Log.d(TAG, "startWriteCard  appId:${appId}")
        if (appId.isNullOrEmpty()) {
            setActivateResult(3003, "appId参数为空")
            return false
        }
        // appId is stored before the appKey check, so a 3003 result for a missing key still uses
        // appId as the URL host.
        this.appId = appId

        if (appKey.isNullOrEmpty()) {
            setActivateResult(3003, "appKey参数为空")
            return false
        }

        MiAuthenticationSDK.manager
            .init(activity.applicationContext, appId, appKey, isPreview, distinctIdFactory = distinctIdFactory)

        return true
    }

    override fun onResponse(code: Int, msg: String, orderId: String) {
        setActivateResult(code, msg, orderId)
    }

    fun setActivatePhone(phone: String) {
        clearCardData()
        // If no appId has been recorded yet, nothing is stored, and the phone check in
        // startActivate then fails.
        appId?.let {
            map[it] = CardData(phone, "")
        }
    }

    fun setBusinessId(businessId: String) {
        Log.d(TAG, "setBusinessId: $businessId")
        this.businessId = businessId
    }

    /**
     * Sets appId first so that the result URL host and the card-data lookup refer to the given
     * app.
     */
    fun setResult(appId: String, code: Int, msg: String) {
        this.appId = appId
        setActivateResult(code, msg)
    }

    fun setUploadLogResult(appId: String, code: Int, msg: String) {
        this.appId = appId
        setUploadLogResult(code, msg, null)
    }

    fun uploadLog(appId: String?, appKey: String?, phoneNumber: String) {
        // A null appId is stored here as well, so the 3003 result from initSdk gets an empty host.
        this.appId = appId
        if (!initSdk(appId, appKey, BuildSettings.isPreview())) {
            return
        }

        MiAuthenticationSDK.manager
                .uploadMiLog(
                        phoneNumber,
                        object : MiLogManager.MiLogManagerListener {
                            override fun onMiLogUploadCancel() {
                                setUploadLogResult(4002, "上传日志取消", phoneNumber)
                            }

                            // Progress updates are ignored; only cancel, failure and success
                            // produce a result URL.
                            override fun onMiLogUploading(progress: MiAuthProgress) {

                            }

                            override fun onMiLogUploadFailure(message: String) {
                                setUploadLogResult(4001, "上传日志失败:$message", phoneNumber)
                            }

                            override fun onMiLogUploadSuccess() {
                                setUploadLogResult(4000, "上传日志成功", phoneNumber)
                            }
                        }
                )
    }

    /**
     * Follows the same URL-then-finish pattern as setActivateResult. phone is appended without
     * encoding and becomes empty when null.
     */
    private fun setUploadLogResult(code: Int, msg: String, phone: String?) {
        Log.d(TAG, "setUploadLogResult:$msg   isInternalApp:${isInternalApp}")
        try {
            val content = java.lang.StringBuilder(
                String.format(
                    "mimobileactivate://%s/uploadlog/result?code=%d&msg=%s&phone=%s",
                    getResultUrlHost(), code, Uri.encode(msg), phone ?: ""
                )
            )
            Log.d(TAG, "setUploadLogResult :$content")
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(content.toString())
                )
            )
        } catch (_: Throwable) {

        }
        clearCardData()
        activity.finish()
    }
}
