/*
 * Runs a camera liveness check for one order and reports the outcome to the calling activity.
 * onCreate reads the order from the intent, shows an optional privacy dialog and checks camera
 * permission before the liveness check starts. The signed liveness result is posted to the server;
 * on success the flow either opens an account and hands off to ActivateResultActivity, or passes
 * the order to checkMiOrder. Failures show an in-page error panel whose retry button restarts the
 * check. The mResultDelivered flag is shared by all exits: paths that report their own result set
 * it before finishing, so onStop does not also report 1013.
 */
package com.xiaomi.mimobile.authentication.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.MiAuthenticationSDK
import com.xiaomi.mimobile.authentication.R
import com.xiaomi.mimobile.authentication.consts.BuildSettings
import com.xiaomi.mimobile.authentication.http.Apis
import com.xiaomi.mimobile.authentication.log.WriteCardFailReporter
import com.xiaomi.mimobile.authentication.model.MiOrderModel
import com.xiaomi.mimobile.authentication.model.MiOrderResultModel
import com.xiaomi.mimobile.authentication.statistics.EnterpriseActivateTracker
import com.xiaomi.mimobile.authentication.util.BottomDialogNew
import com.xiaomi.mimobile.authentication.util.EncryptionAndSignUtil
import com.xiaomi.mimobile.authentication.util.MiAppUtil
import com.xiaomi.mimobile.baselib.permission.MiPermissionConstants
import com.xiaomi.mimobile.baselib.permission.MiPermissionDialog
import com.xiaomi.mimobile.baselib.permission.MiPermissionUtil
import com.xiaomi.mimobile.baselib.permission.model.MiPermissionModel
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.Post
import com.xiaomi.mimobile.mihttp.net.exception.ServerResponseException
import com.xiaomi.mimobile.mihttp.net.scope.AndroidScope
import com.xiaomi.mimobile.mihttp.net.utils.scope
import com.xiaomi.mimobile.mihttp.net.utils.scopeNetLife
import com.xiaomi.mimobile.mihttp.net.utils.withMain
import com.xiaomi.newlivenesslib.liveness.AuthenticationResultCallback
import com.xiaomi.newlivenesslib.liveness.LivenessManager
import com.xiaomi.newlivenesslib.liveness.LivenessResponse
import kotlinx.coroutines.Dispatchers

class JrLivenessActivity :
    MiAuthenticationBaseActivity() {
    /**
     * Error panel: hidden while a liveness check or upload is running and shown again by
     * showErrorView.
     */
    private var mViewContent: View? = null

    /**
     * Shown by startJrLiveness and hidden by dismissLoading, both after the upload and when an
     * error is displayed.
     */
    private var mProgressBar: View? = null

    private var mIvBack: ImageView? = null
    private var mLivenessTitle: TextView? = null
    private var mLivenessHint: TextView? = null
    private var mLivenessCancalBtn: TextView? = null
    /**
     * Retry restarts the liveness check directly, without repeating the privacy or permission
     * steps.
     */
    private var mLivenessRetryBtn: TextView? = null

    /**
     * This is set whenever a result is reported to the caller. Until then, every onStop reports
     * code 1013 to the caller, so it must be set before the activity stops.
     */
    private var mResultDelivered: Boolean = false


    /**
     * Order of steps matters: views must exist before any error is shown, and the order must be
     * loaded before the privacy or permission step reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        MiLogan.v("XM-JrLivenessActivity onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.auth_activity_jr_liveness_result)
        MiLogan.d(TAG,"当前JrLivenessActivity的iccid = ${MiAuthenticationSDK.manager.iccid}, phoneNumber = ${MiAuthenticationSDK.manager.phoneNumber}")
        initView()
        initMiOrderModel()
        if (miOrderModel != null) {
            if (miOrderModel?.extra?.privacy_data != null) {
                showPrivacyDialog()
            } else {
                checkPermission()
            }
        } else if (!isFinishing) {
            callbackActivityResult(this, 1009, "实名订单信息获取失败")
            finish()
        }
        MiLogan.v("xs_c_liveness_view")
    }
    
    /**
     * Gives the base class this page as its FragmentActivity.
     */
    override val activity: FragmentActivity
        get() = this

    private fun initView() {
        mViewContent = findViewById(R.id.view_content)
        mProgressBar = findViewById(R.id.pb_loading)
        mIvBack = findViewById(R.id.iv_back)
        mLivenessTitle = findViewById(R.id.jr_liveness_warn_title)
        mLivenessHint = findViewById(R.id.jr_liveness_warn_hint)
        mLivenessCancalBtn = findViewById(R.id.jr_liveness_cancel_btn)

        // Back and cancel both go through onBackPressed, the same path a user cancel from the
        // liveness check takes.
        mIvBack?.setOnClickListener {
            onBackPressed()
        }
        mLivenessCancalBtn?.setOnClickListener {
            onBackPressed()
        }
        mLivenessRetryBtn = findViewById(R.id.jr_liveness_retry_btn)
        mLivenessRetryBtn?.setOnClickListener {
            startJrLiveness()
        }
    }

    /**
     * Starts with a camera entry, but permission_data sent with the order replaces that list
     * entirely when it is non-empty. checkPermissions either returns a status or drives a
     * permission request whose answer arrives in onRequestPermissionsResult.
     */
    private fun checkPermission() {
        val permissions = arrayListOf<String>().also {
            it.add(Manifest.permission.CAMERA)
        }
        val permissionModelList = arrayListOf<MiPermissionModel>().also {
            it.add(MiPermissionModel(Manifest.permission.CAMERA, "相机", "用于实名认证服务"))
        }
        val extraData = miOrderModel
        if (extraData != null && extraData.extra.permission_data.isNotEmpty()) {
            val permissionDataList = extraData.extra.permission_data
            permissionModelList.clear()
            for (permissionData in permissionDataList) {
                permissionModelList.add(MiPermissionModel(permissionData.permission_id, permissionData.permission_name, permissionData.permission_description))
            }
        }
        // 0: all permissions granted, 2: denied permanently
        when (MiPermissionUtil.manager.checkPermissions(this, permissionModelList, MiPermissionConstants.REQUEST_CODE_LIVENESS_CAMERA, object : MiPermissionDialog.MiPermissionListener {
                override fun onPermissionCancel() {
                    this@JrLivenessActivity.onBackPressed()
                }

                // Left empty because the grant is handled in onRequestPermissionsResult, which
                // matches the same request code.
                override fun onPermissionAgree(permissions: Array<String>) {
                }
            })) {
            // Any status other than 0 or 2 starts nothing here and waits for the permission
            // request to return.
            0 -> {
                startJrLiveness()
            }
            2 -> {
                // The flow ends with code 1012 only when the user confirms the settings dialog;
                // otherwise the page stays open.
                MiPermissionUtil.manager.showPermissionSettingsDialog(
                    this,
                    "相机"
                ) { confirm ->
                    if (confirm) {
                        mResultDelivered = true
                        callbackActivityResult(this, 1012, "申请实名认证所需权限被拒绝")
                        finish()
                    }
                }
            }
        }
    }

    /**
     * The order id falls back to an empty string when no order is loaded. The callback's outcome
     * decides between upload, back navigation, and error display.
     */
    private fun startJrLiveness() {
        mViewContent?.visibility = View.GONE
        mProgressBar?.visibility = View.VISIBLE
        LivenessManager.startLivenessVerification(this, BuildSettings.isPreview(), miOrderModel?.order_id ?: "", "", 5, object : AuthenticationResultCallback {
            override fun onResult(livenessResponse: LivenessResponse) {
                if (livenessResponse.isSuccess()) {
                    MiLogan.d(TAG, "onResult: 活体成功 response = $livenessResponse")
                    EnterpriseActivateTracker.trackLivenessResult("成功")
                    uploadLivenessData(livenessResponse)
                } else if (livenessResponse.isUserCancel()) {
                    MiLogan.d(TAG, "onResult: 活体失败 用户点击取消")
                    // A user cancel is neither uploaded nor tracked; it leaves through the back
                    // path.
                    onBackPressed()
                } else {
                    MiLogan.d(TAG, "onResult: 活体失败 原因：${livenessResponse.getMsg()}")
                    EnterpriseActivateTracker.trackLivenessResult("失败")
                    WriteCardFailReporter.report(this@JrLivenessActivity, "活体失败", -1,
                        livenessResponse.getMsg() ?: "")
                    // A failed check is still uploaded, but verifyTask returns after the post for
                    // it. The error panel is filled here from the liveness response instead.
                    uploadLivenessData(livenessResponse)
                    showErrorView(null, livenessResponse)
                }
            }

        })
    }


    private fun uploadLivenessData(livenessResponse: LivenessResponse) {
        MiLogan.v("xs_c_liveness_liveness_success")
        verifyTask(livenessResponse)
    }

    private var verifyTaskScope: AndroidScope? = null

    private var mEnterPageTime: Long = 0

    /**
     * Cancelling the previous scope keeps a retry from running two submissions whose results would
     * both act on the page.
     */
    private fun verifyTask(livenessResponse: LivenessResponse) {
        verifyTaskScope?.cancel()
        verifyTaskScope = scopeNetLife {
            val response = Post<MiResponse<MiOrderResultModel>>(Apis.manager.submitLivenessUrl) {
                // Missing fields from the liveness SDK are sent as empty strings, not nulls.
                val dataTX = livenessResponse.getData() ?: ""
                val signTX = livenessResponse.getSign() ?: ""
                val passTX = livenessResponse.getPass() ?: ""
                MiLogan.d(TAG, "verifyTask  data:$dataTX sign:$signTX pass:$passTX")

                val commonParams: MutableMap<String, Any?> = mutableMapOf(
                    "requestId" to miOrderModel?.request_id,
                    "orderId" to miOrderModel?.order_id,
                    "sampleData" to "[]",
                    "version" to "mi_pay_version_2",
                    "dataTX" to dataTX,
                    "signTX" to signTX,
                    "passTX" to passTX,

                    "app_version" to MiAppUtil.getVersionName(MiAuthenticationSDK.manager.app),
                    "app_version_code" to MiAppUtil.getVersionCode(MiAuthenticationSDK.manager.app).toString(),
                    "device" to MiAppUtil.getDeviceName()
                )

                val deviceMap: MutableMap<String, Any?> = mutableMapOf(
                    "iccid" to MiAuthenticationSDK.manager.iccid,
                    "phoneNumber" to MiAuthenticationSDK.manager.phoneNumber
                )

                // Both maps go through EncryptionAndSignUtil, and the request body is its output
                // encoded as JSON.
                json(EncryptionAndSignUtil.executeEncryptionAndSign(commonParams, deviceMap))
            }.await()

            // Loading is dismissed on the main thread because it changes a view, and this happens
            // before the success check so the spinner is hidden on every outcome.
            withMain {
                dismissLoading()
            }
            MiLogan.d(TAG,"submit response:$response")

            // For a failed check the upload was only for reporting; the error panel was already
            // shown by startJrLiveness.
            if (!livenessResponse.isSuccess()) {
                return@scopeNetLife
            }

            // rtnCode 0 means the server accepted the result. A current business id of
            // "open_account" calls the account-opening endpoint; any other value hands the order
            // to checkMiOrder.
            if (response.rtnCode == 0) {
                val currentTime = System.currentTimeMillis()
                val enterTime = mEnterPageTime
                miOrderModel?.let { order ->
                    if (MiAuthenticationSDK.manager.currentBusinessId == "open_account") {
                        openAccount(order)
                    } else {
                        // checkMiOrder reports its own result and finishes this page.
                        mResultDelivered = true
                        this@JrLivenessActivity.checkMiOrder(order.order_id)
                    }
                }
            } else {
                // A non-empty rtnMsg gets the network error title. A null or empty rtnMsg falls to
                // the last branch of showErrorView with no liveness response, giving the fail
                // title and null content.
                showErrorView(response.rtnMsg, null)
            }
        }.catch { e ->
            MiLogan.d(TAG, "submit error:$e")

            // Network errors are shown only for a successful check; a failed check already has its
            // own error on screen.
            if (!livenessResponse.isSuccess()) {
                return@catch
            }

            scope {
                withMain {
                    // For a ServerResponseException with code 500, the text is the network error
                    // content followed by "(500)". Other exceptions get no suffix.
                    val code = (e as? ServerResponseException)?.response?.code
                    val errorMsg = "${getString(R.string.auth_liveness_error_content_network)}${code?.let { "($it)" } ?: ""}"
                    showErrorView(errorMsg, null)
                }
            }
        }

    }


    /**
     * Runs on Dispatchers.Default. Success and failure both end on ActivateResultActivity, so the
     * caller always gets a result page after a successful liveness upload.
     */
    private fun openAccount(order: MiOrderModel) {
        scopeNetLife(dispatcher = Dispatchers.Default) {
            val response = Post<MiResponse<Any>>("/identity/open_account") {
                val commonParams: MutableMap<String, Any?> = mutableMapOf(
                    "orderId" to order.order_id,
                    "requestId" to order.request_id
                )

                val deviceMap: MutableMap<String, Any?> = mutableMapOf(
                    "iccid" to MiAuthenticationSDK.manager.iccid,
                    "phoneNumber" to MiAuthenticationSDK.manager.phoneNumber
                )

                json(EncryptionAndSignUtil.executeEncryptionAndSign(commonParams, deviceMap))
            }.await()

            MiLogan.d(TAG,"openAccount response:$response")
            withMain {
                gotoResultActivity(response, order)
                finish()
            }
        }.catch { e ->
            MiLogan.d(TAG, "openAccount error:${e.javaClass.simpleName}: ${e.message}")
            MiLogan.d(TAG, "openAccount error cause:${e.cause}")
            MiLogan.d(TAG, "openAccount error stack:${e.stackTraceToString()}")
            scope {
                withMain {
                    // The failure is turned into a response with rtnCode -1 and the exception
                    // message, so the result page handles it like a server reply.
                    val errorResponse = MiResponse<Any>().apply {
                        rtnCode = -1
                        rtnMsg = "开户失败: ${e.message}"
                    }
                    gotoResultActivity(errorResponse, order)
                    finish()
                }
            }
        }
    }

    private fun dismissLoading() {
        mProgressBar?.visibility = View.GONE
    }


    /**
     * The flag is set before startActivity so that the onStop caused by the new page does not
     * report 1013. RESULT_OK is returned to the caller, and the payload is passed as its toString,
     * or an empty string when it is null.
     */
    internal fun gotoResultActivity(
        response: MiResponse<Any>,
        miOrderModel: MiOrderModel
    ) {
        mResultDelivered = true
        setResult(Activity.RESULT_OK)
        val intent = Intent(this, ActivateResultActivity::class.java)
        intent.putExtra("resultCode", response.rtnCode)
        intent.putExtra("resultMsg", response.rtnMsg)
        intent.putExtra("resultData", response.data?.toString() ?: "")
        intent.putExtra("requestId", miOrderModel.request_id)
        intent.putExtra("phoneNumber", MiAuthenticationSDK.manager.phoneNumber)
        intent.putExtra("iccid", MiAuthenticationSDK.manager.iccid)
        intent.putExtra("orderId", miOrderModel.order_id)
        startActivity(intent)
        finish()
    }

    /**
     * When the intent carries no order, the method reports 1009, marks the result delivered and
     * finishes. onCreate still continues after the call and checks miOrderModel again itself.
     */
    private fun initMiOrderModel() {
        miOrderModel = getMiOrderModelFromIntent(intent)
        if (miOrderModel == null) {
            mResultDelivered = true
            callbackActivityResult(this, 1009, "实名订单信息获取失败")
            finish()
            return
        }
    }


    /**
     * A missing title or content skips the dialog and goes straight to the permission step. The
     * dialog is not cancelable, so only its two buttons move the flow on.
     */
    private fun showPrivacyDialog() {
        val extraData = miOrderModel?.extra
        val privacyData = extraData?.privacy_data
        if (privacyData == null || TextUtils.isEmpty(privacyData.title) || TextUtils.isEmpty(
                privacyData.content
            )
        ) {
            checkPermission()
            return
        }
        val dialogTitle = privacyData.title

        val dialogContent = privacyData.content

        val dialog = BottomDialogNew(this)
        dialog.setTitle(dialogTitle)
        // Content is treated as HTML in legacy mode, so markup sent with the order is rendered,
        // not shown as text.
        dialog.setMessage(Html.fromHtml(dialogContent, Html.FROM_HTML_MODE_LEGACY))
        dialog.setCancelable(false)
        dialog.setPositiveButton(R.string.confirm) { _, _ ->
            checkPermission()
            MiLogan.v("xs_c_liveness_refresh_policy_ok")
        }
        dialog.setNegativeButton(R.string.cancel) { _, _ ->
            MiLogan.v("xs_c_liveness_refresh_policy_cancel")
            mResultDelivered = true
            callbackActivityResult(this, 1016, "实名认证隐私弹窗被拒绝")
            finish()
        }
        dialog.show()
    }


    /**
     * Only the liveness camera request code is handled; other codes go to the superclass only.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            MiPermissionConstants.REQUEST_CODE_LIVENESS_CAMERA -> {
                // The first denied permission ends the flow. Liveness starts only when every entry
                // is granted; an empty result array (an interrupted request) starts nothing.
                if (grantResults.isEmpty()) return
                for (index in grantResults.indices) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        val permission = permissions[index]
                        // After a denial, shouldShowRequestPermissionRationale returns false when
                        // the system will not ask again. In that case only the settings dialog is
                        // offered, and the flow ends only if the user confirms it.
                        val noCheckAgain =
                            !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
                        if (noCheckAgain) {
                            MiPermissionUtil.manager.showPermissionSettingsDialog(
                                this,
                                "相机"
                            ) { confirm ->
                                if (confirm) {
                                    mResultDelivered = true
                                    callbackActivityResult(this, 1012, "申请实名认证所需权限被拒绝")
                                    finish()
                                }
                            }
                        } else {
                            mResultDelivered = true
                            callbackActivityResult(this, 1012, "申请实名认证所需权限被拒绝")
                            finish()
                        }
                        // Returning here stops the loop, so later entries in grantResults are not
                        // inspected once one is denied.
                        return
                    }
                }
                startJrLiveness()
            }

        }
    }


    /**
     * Priority order: an explicit message, then a network error, then a timeout, then the liveness
     * message. The network title is reused for explicit messages such as server and upload errors.
     */
    internal fun showErrorView(msg: String?, livenessResponse: LivenessResponse?) {
        var title: String? = null
        var content: String? = msg

        if (!msg.isNullOrEmpty()) {
            // 使用传入的错误信息
            title = getString(R.string.auth_liveness_error_title_network)
            content = msg
        } else if (livenessResponse != null && livenessResponse.isNetWorkError()) {
            title = getString(R.string.auth_liveness_error_title_network)
            content = getString(R.string.auth_liveness_error_content_network)
        } else if (livenessResponse != null && livenessResponse.isTimeOutError()) {
            title = getString(R.string.auth_liveness_error_title_timeout)
            content = getString(R.string.auth_liveness_error_content_timeout)
        } else {
            title = getString(R.string.auth_liveness_error_title_fail)
            content = livenessResponse?.getMsg()
            if (livenessResponse?.getMsg()
                    ?.contains(":") == true
            ) {
                // For a message "E01: face mismatch", this takes " face mismatch", trims it to
                // "face mismatch" and formats it into the fail template. With more than one colon,
                // only the second segment is kept.
                val failReason =
                    livenessResponse?.getMsg()?.split(":")?.getOrNull(1)?.trim()
                content = getString(R.string.auth_liveness_error_content_fail, failReason ?: "")
            } else {
                content = livenessResponse?.getMsg()
            }
        }
        mLivenessTitle?.text = title
        mLivenessHint?.text = content
        mViewContent?.visibility = View.VISIBLE
        dismissLoading()
    }


    /**
     * onMiAuthenticationCancelRequest runs after the superclass teardown, on every destroy,
     * whatever result was reported.
     */
    override fun onDestroy() {
        super.onDestroy()
        onMiAuthenticationCancelRequest()
    }

    /**
     * onStop also runs when another activity covers this one or the app is sent to the background.
     * Until a result is delivered, each such stop reports 1013 before the superclass runs.
     */
    override fun onStop() {
        if (!mResultDelivered) {
            callbackActivityResult(this, 1013, "活体检测被中止")
        }
        super.onStop()
    }

    companion object {
        private const val TAG = "XM-JrLivenessActivity"
        
        /**
         * The order is passed under "MI_ORDER_MODEL_KEY". A null order is accepted here and leads
         * to the 1009 result in onCreate. The page is started for a result with the caller's
         * request code.
         */
        @JvmStatic
        fun startActivity(activity: Activity,
                          requestCode: Int, 
                          miOrderModel: MiOrderModel?) {
            val intent = Intent()
            intent.setClass(activity, JrLivenessActivity::class.java)
            intent.putExtra("MI_ORDER_MODEL_KEY", miOrderModel)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
