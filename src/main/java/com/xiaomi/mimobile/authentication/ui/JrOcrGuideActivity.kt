/*
 * Runs an identity-card OCR step for an order taken from the launching intent. It may first show a
 * privacy dialog built from the order's extra data, then checks permissions, then arms the confirm
 * button to start the scan. Scan results arrive either through the OcrResultCallback or through
 * onActivityResult under OcrManager.REQUEST_CODE. Both paths upload the result in a cancellable
 * network scope and then run an order check or open JrOcrResultActivity. The flags
 * needCheckPolicy, showPermissionSettingsDialog and mIsVerifySucceed decide whether onResume runs
 * checkPermission, so the check waits for the privacy decision, pauses while the settings dialog
 * is up and stops after success.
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
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.MiAuthenticationSDK
import com.xiaomi.mimobile.authentication.R
import com.xiaomi.mimobile.authentication.consts.BuildSettings
import com.xiaomi.mimobile.authentication.http.Apis
import com.xiaomi.mimobile.authentication.log.WriteCardFailReporter
import com.xiaomi.mimobile.authentication.model.MiOrderModel
import com.xiaomi.mimobile.authentication.model.MiOrderResultModel
import com.xiaomi.mimobile.authentication.model.PermissionData
import com.xiaomi.mimobile.authentication.statistics.EnterpriseActivateTracker
import com.xiaomi.mimobile.authentication.util.BottomDialogNew
import com.xiaomi.mimobile.authentication.util.EncryptionAndSignUtil
import com.xiaomi.mimobile.authentication.util.MiAppUtil
import com.xiaomi.mimobile.authentication.widget.NoDoubleClickListener
import com.xiaomi.mimobile.baselib.permission.MiPermissionConstants
import com.xiaomi.mimobile.baselib.permission.MiPermissionDialog
import com.xiaomi.mimobile.baselib.permission.MiPermissionUtil
import com.xiaomi.mimobile.baselib.permission.model.MiPermissionModel
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.Post
import com.xiaomi.mimobile.mihttp.net.scope.AndroidScope
import com.xiaomi.mimobile.mihttp.net.utils.scope
import com.xiaomi.mimobile.mihttp.net.utils.scopeNetLife
import com.xiaomi.mimobile.mihttp.net.utils.withMain
import com.xiaomi.newlivenesslib.ocr.OcrManager
import com.xiaomi.newlivenesslib.ocr.OcrResponse
import com.xiaomi.newlivenesslib.ocr.OcrResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JrOcrGuideActivity : MiAuthenticationBaseActivity() {
    /**
     * Set only by getExtraParams; the as? cast leaves it null when the extra is missing or holds
     * another type.
     */
    private var mOrderModel: MiOrderModel? = null
    /**
     * The three loading views stay null until initLoadingViews runs after permission is granted,
     * so startLoading does nothing before then.
     */
    private var mLoadingParent: LinearLayout? = null
    private var mLoadingView: ImageView? = null
    private var mLoadingText: TextView? = null
    /**
     * Becomes true only when the upload returns rtnCode 0 for a successful scan; after that
     * onResume no longer runs checkPermission.
     */
    private var mIsVerifySucceed: Boolean = false
    private var mEnterPageTime: Long = 0
    private var mTvConfirm: TextView? = null
    private var mOrderId: String? = null
    /**
     * Holds the latest upload; uploadJrImageData cancels the previous one before starting another,
     * and onDestroy cancels it.
     */
    private var verifyTaskScope: AndroidScope? = null
    /**
     * Starts true so the first onResume does not check permissions before onCreate has settled the
     * privacy dialog; it is cleared when there is no dialog or when the user confirms it.
     */
    private var needCheckPolicy = true
    /**
     * Set while the settings dialog is up so onResume does not start a second check; onStop clears
     * it, so the check runs again on return from system settings.
     */
    private var showPermissionSettingsDialog: Boolean = false

    private fun checkPermission() {
        //需要申请的权限
        var permissionList = arrayListOf<String>()
        permissionList.add(Manifest.permission.CAMERA)

        //构建权限Bean
        val permissionBeanList = arrayListOf<MiPermissionModel>()
        // Default camera entry, used only when the order supplies no non-empty permission_data.
        permissionBeanList.add(MiPermissionModel(Manifest.permission.CAMERA, "相机", "用于实名认证服务"))
        val orderModel = miOrderModel
        if( orderModel?.extra?.permission_data != null){
            val permissionData: Collection<PermissionData>? = orderModel.extra?.permission_data
            if (permissionData != null && permissionData.isNotEmpty()) {
                // Clearing makes the order's list replace the default instead of adding to it: two
                // entries in permission_data give exactly two models and no camera default.
                permissionBeanList.clear()
                permissionData.forEach {
                    permissionBeanList.add(MiPermissionModel(it.permission_id, it.permission_name, it.permission_description))
                }
            }
        }

        //检测是否拥有权限
        MiPermissionUtil.manager.apply {
            // Must match the request code checked in onRequestPermissionsResult.
            val checkPermissionResult = checkPermissions(this@JrOcrGuideActivity, permissionBeanList, MiPermissionConstants.REQUEST_CODE_ID_CARD_CAMERA, object : MiPermissionDialog.MiPermissionListener {
                // Cancelling goes through onBackPressed, which reports code 1002 before closing
                // the page.
                override fun onPermissionCancel() {
                    onBackPressed()
                }

                // Left empty; granted results are handled in onRequestPermissionsResult, which
                // calls initLoadingViews.
                override fun onPermissionAgree(permissions: Array<String>) {

                }
            })

            // Only results 0 and 2 act here; any other value leaves the page as is.
            when (checkPermissionResult) {
                //所有权限拥有，执行自己逻辑
                0 -> {
                    initLoadingViews()
                }
                //权限被拒绝，再次弹出引起用户主动授权
                2 -> {
                    // Set before the dialog so an onResume during or right after it does not run
                    // checkPermission again.
                    showPermissionSettingsDialog = true
                    showPermissionSettingsDialog(this@JrOcrGuideActivity, "相机") {
                        // Only a true callback reports 1012 and finishes; false keeps the page
                        // open.
                        if (it) {
                            callbackActivityResult(this@JrOcrGuideActivity, 1012, "申请实名认证所需权限被拒绝")
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode == MiPermissionConstants.REQUEST_CODE_ID_CARD_CAMERA){
            // An empty result, as for an interrupted request, returns with no action and no
            // report.
            if (grantResults.isEmpty()) return
            for (i in grantResults.indices) {
                //权限被禁止
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // A false rationale after a denial means the user asked not to be prompted
                    // again, so only system settings can grant it; otherwise the denial is
                    // reported at once with 1012.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]!!)) {
                        showPermissionSettingsDialog = true
                        MiPermissionUtil.manager.showPermissionSettingsDialog(this, "相机"){
                            if(it){
                                callbackActivityResult(this, 1012, "申请实名认证所需权限被拒绝")
                                finish()
                            }
                        }
                    } else {
                        callbackActivityResult(this, 1012, "申请实名认证所需权限被拒绝")
                        finish()
                    }
                    // Stops at the first denied permission.
                    return
                }
            }
            // Reached only when every entry in grantResults is granted.
            initLoadingViews()
        }
    }

    private fun getExtraParams(intent: Intent?) {
        if (intent == null) {
            return
        }

        val orderModel : MiOrderModel? = intent.getSerializableExtra("MI_ORDER_MODEL_KEY") as? MiOrderModel
        mOrderModel = orderModel
        MiLogan.d(TAG, "JrOcrGuideActiivty getExtraParams(), mOrderModel!=null = ${mOrderModel != null}")
    }

    /**
     * Started for a result, so the result page's RESCAN or RESULT_CANCELED comes back under
     * REQUEST_CODE_TO_RESULT in onActivityResult.
     */
    private fun gotoFailResultPage(response: OcrResponse) {
        MiLogan.d(TAG, "OCR扫码: 失败, response = $response")
        val intent = Intent(this, JrOcrResultActivity::class.java)
        intent.putExtra(JR_OCR_RESULT, response)
        intent.putExtra("MI_ORDER_MODEL_KEY", miOrderModel)
        startActivityForResult(intent, REQUEST_CODE_TO_RESULT)
    }

    /**
     * When miOrderModel is null nothing runs, including loadingFinally; otherwise loadingFinally
     * runs when checkMiOrder calls back, and the argument it passes is ignored.
     */
    private fun gotoSuccessPage(loadingFinally: () -> Unit) {
        miOrderModel?.apply {
            checkMiOrder(order_id){ _ ->
                MiLogan.v("$TAG checkMiOrder finish")
                loadingFinally.invoke()
            }
        }
    }

    /**
     * Runs only after permission is granted, so the confirm button gets its listener only then;
     * mTvConfirm must already be set by initView.
     */
    private fun initLoadingViews() {
        mLoadingParent = findViewById<LinearLayout>(R.id.jr_guide_loading_parent)
        mLoadingView = findViewById(R.id.jr_guide_loading)
        mLoadingText = findViewById(R.id.jr_guide_loading_text)

        mTvConfirm?.apply {
            setOnClickListener(NoDoubleClickListener {
                // Loading is shown before the scan starts; stopLoading hides it on cancel,
                // authentication error or RESULT_CANCELED from the result page.
                startLoading()
                EnterpriseActivateTracker.trackOcrGuidePageClick()

                startOcrVerification()
            })
        }
    }

    /**
     * Must run before initLoadingViews, because a null mTvConfirm would make that method skip
     * attaching the click listener.
     */
    private fun initView() {
        mTvConfirm = findViewById<TextView>(R.id.tv_confirm)
        val titleText = findViewById<TextView>(R.id.txt_title)
        titleText.setText(R.string.jr_idcard_result_title)

        findViewById<View>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
    }

    private fun showPrivacyDialog(){
        val orderModel = miOrderModel
        val extra = orderModel?.extra
        if( extra?.privacy_data != null ) {
            val privacyData = extra.privacy_data
            // The dialog appears only when both title and content are non-empty; otherwise the
            // code falls through to the direct permission check below.
            if(privacyData?.title != null && !TextUtils.isEmpty(privacyData.title) && privacyData.content != null && !TextUtils.isEmpty(privacyData.content)) {
                //拿到了数据就弹窗
                needCheckPolicy = true
                val title = privacyData.title
                val content = privacyData.content
                val mBottomDialogNew = BottomDialogNew(this)
                mBottomDialogNew.setTitle(title)
                // Content is parsed as HTML in legacy mode so markup in the order's text renders
                // in the dialog.
                mBottomDialogNew.setMessage(Html.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY))

                mBottomDialogNew.setCancelable(false) //设置外部点击不可不消失
                // Clears needCheckPolicy first, so later onResume calls may also run
                // checkPermission.
                mBottomDialogNew.setPositiveButton(R.string.confirm) { dialog, _ ->
                    needCheckPolicy = false
                    //主动去申请权限
                    checkPermission()
                    MiLogan.v("$TAG xs_c_id_scan_refresh_policy_ok")
                }

                mBottomDialogNew.setNegativeButton(R.string.cancel) { dialog, _ ->
                    MiLogan.v("$TAG xs_c_id_scan_refresh_policy_cancel")
                    // Refusing the privacy text ends the flow with code 1016.
                    callbackActivityResult(this, 1016, "实名认证隐私弹窗被拒绝")
                    finish()
                }
                mBottomDialogNew.show()
                return
            }
        }
        // Reached when privacy data is absent or incomplete; the check runs at once without a
        // dialog.
        needCheckPolicy = false
        checkPermission()

    }

    private fun startLoading() {
        if (mLoadingParent != null && mLoadingView != null) {
            mLoadingParent?.visibility = View.VISIBLE
            mLoadingView?.setImageDrawable(getResources().getDrawable(R.mipmap.mi_environment_check_loading_icon))
            // Turns the icon around its own centre (pivot 0.5, 0.5 of its size) one full turn per
            // 1000 ms, repeating at constant speed until stopLoading removes the animation.
            val animation = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            animation.duration = 1000
            animation.repeatCount = Animation.INFINITE
            animation.interpolator = LinearInterpolator()
            mLoadingView?.setAnimation(animation)
            mLoadingText?.setText(getString(R.string.user_info_confirm_loading_txt))
            animation.startNow()
        }
    }

    private fun startOcrVerification() {
        // The preview flag from BuildSettings is passed through unchanged; results come through
        // this callback, and onActivityResult also handles OcrManager.REQUEST_CODE.
        OcrManager.startOcrVerification(
            this,
            BuildSettings.isPreview(),
            object : OcrResultCallback {
                override fun onStartOcrIdentifyResult() {
                    MiLogan.d(TAG, "OCR扫码: onStartOcrIdentifyResult")
                }

                override fun onEncryptionResult(response: OcrResponse) {
                    MiLogan.d(TAG, "onEncryptionResult $response")
                }

                override fun onSuccessResult(response: OcrResponse) {
                    MiLogan.d(TAG, "OCR扫码: 结果为 $response" + "\n")
                    MiLogan.d(TAG, "OCR扫码: orderId = $mOrderId")

                    // A response that is not a success is only logged here: no upload and no page
                    // change.
                    if (response.isSuccess) {
                        EnterpriseActivateTracker.trackOcrScanResult("成功")
                        mTvConfirm?.apply {
                            isEnabled = false
                        }
                        // Confirm is disabled for the whole upload and enabled again through
                        // loadingFinally.
                        uploadJrImageData(response) {
                            mTvConfirm?.apply {
                                isEnabled = true
                            }
                        }
                    }
                }

                override fun onFailResult(response: OcrResponse) {
                    // Authentication errors, user cancel and permission errors only hide the
                    // loading view: no upload and no result page.
                    if (response.isAuthenticationError) {
                        stopLoading()
                        MiLogan.d(TAG, "OCR扫码: 鉴权失败\n")
                        EnterpriseActivateTracker.trackOcrScanResult("失败")
                        return
                    }

                    if (response.isUserCancel || response.isPermissionError) {
                        stopLoading()
                        MiLogan.d(TAG, "OCR扫码: 用户点击了取消\n")
                        return
                    }

                    // Other failures are uploaded as well; for a failed scan uploadJrImageData
                    // opens no page, so the result page comes from gotoFailResultPage below.
                    mTvConfirm?.apply {
                        isEnabled = false
                    }
                    uploadJrImageData(response) {
                        mTvConfirm?.apply {
                            isEnabled = true
                        }
                    }

                    MiLogan.d(TAG, "OCR扫码: 失败, code = ${response.code} 原因：${response.msg}")
                    EnterpriseActivateTracker.trackOcrScanResult("失败")
                    // Code 200101 is tracked but left out of WriteCardFailReporter; every other
                    // failure code is reported with its message, or an empty string when msg is
                    // null.
                    if(response.code != 200101) {
                        WriteCardFailReporter.report(
                            this@JrOcrGuideActivity,
                            "OCR失败",
                            response.code,
                            response.msg ?: ""
                        )
                    }

                    gotoFailResultPage(response)
                }
            }
        )
    }

    private fun stopLoading() {
        // Clearing the animation stops the spin; with null views this method changes nothing.
        if (mLoadingView != null && mLoadingView != null) {
            mLoadingView?.setAnimation(null)
        }
        mLoadingParent?.visibility = View.GONE
    }

    private fun uploadJrImageData(response: OcrResponse, loadingFinally: () -> Unit) {
        // Cancelling first means only the latest scan result can open a page or call
        // loadingFinally.
        verifyTaskScope?.cancel()
        verifyTaskScope = scopeNetLife {
            val requestId = miOrderModel?.request_id
            // The scan's data field is sent as returnUrl; photoJson is always sent as an empty
            // JSON array.
            val backUrl = response.data
            val app_version : String = MiAppUtil.getVersionName(MiAuthenticationSDK.manager.app)
            MiLogan.d(TAG, "OCR上报: requestId = $requestId, " +
                    "returnUrl = $backUrl, " +
                    "app_version = $app_version, " +
                    "iccid = ${MiAuthenticationSDK.manager.iccid}, " +
                    "phoneNumber = ${MiAuthenticationSDK.manager.phoneNumber}")
            val result = Post<MiResponse<MiOrderResultModel>>(
                Apis.manager.submitIDCardOCRUrl
            ) {
                val sdkParams = mapOf<String, String?>(
                    "requestId" to miOrderModel?.request_id,
                    "photoJson" to "[]",
                    "sdkSource" to "MI_PAY_NEW",
                    "returnUrl" to response.data,
                    "app_version" to MiAppUtil.getVersionName(MiAuthenticationSDK.manager.app),
                    "app_version_code" to MiAppUtil.getVersionCode(MiAuthenticationSDK.manager.app).toString(),
                    "device" to MiAppUtil.getDeviceName()
                )

                val deviceParams = mapOf<String, String?>(
                    "iccid" to MiAuthenticationSDK.manager.iccid,
                    "phoneNumber" to MiAuthenticationSDK.manager.phoneNumber
                )
                // Both maps go to executeEncryptionAndSign, and its output becomes the JSON body;
                // device values are kept apart from the SDK parameters.
                json(EncryptionAndSignUtil.executeEncryptionAndSign(sdkParams, deviceParams))
            }.await()
            MiLogan.v("${TAG}uploadJrImageData thread:${Thread.currentThread().name}  response $result")
            // Only a successful scan takes its next page from the server: rtnCode 0 leads to the
            // order check, and any other code opens the result page with the server's code and
            // message.
            if(response.isSuccess){
                if(result.rtnCode == 0){
                    mIsVerifySucceed = true
                    gotoSuccessPage(loadingFinally)
                }else{
                    val response =
                        OcrResponse(result.rtnCode, result.rtnMsg)
                    gotoFailResultPage(response)
                    loadingFinally()
                }
            }else{
                // For a failed scan the caller has already opened the result page, so only
                // loadingFinally runs, on the main thread.
                withContext(Dispatchers.Main) {
                    loadingFinally()
                }
            }
        }.catch {
            // Request errors send a successful scan to the result page with code -1 and the
            // network-error text; for a failed scan the error is only logged.
            MiLogan.v("${TAG}uploadJrImageData fail thread:${Thread.currentThread().name}  error:${it.message}")
            if(response.isSuccess){
                scope {
                    withMain {
                        val response = OcrResponse(-1, resources.getString(R.string.iccid_net_error))
                        gotoFailResultPage(response)
                        loadingFinally()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            OcrManager.REQUEST_CODE -> {
                // Results under REQUEST_CODE are decoded by OcrManager.getOcrResponse and handled like
                // the callback path.
                val response = OcrManager.getOcrResponse(requestCode, resultCode, data)
                // Same handling as the callback path: success uploads, user cancel is only logged,
                // and any other result uploads and then opens the result page directly.
                MiLogan.d(TAG, "OCR扫码: onActivityResult code = ${resultCode}" + "  mOrderId:" + mOrderId)
                if (response.isSuccess) {
                    MiLogan.d(TAG, "OCR扫码: 成功, response = $response")
                    mTvConfirm?.apply {
                        isEnabled = false
                    }
                    uploadJrImageData(response) {
                        mTvConfirm?.apply {
                            isEnabled = true
                        }
                    }
                } else if (response.isUserCancel) {
                    MiLogan.d(TAG, "OCR扫码: 用户点击了取消")
                } else {
                    mTvConfirm?.apply {
                        isEnabled = false
                    }
                    uploadJrImageData(response){
                        mTvConfirm?.apply {
                            isEnabled = true
                        }
                    }

                    MiLogan.d(TAG, "OCR扫码: 失败, code = ${response.code} 原因：${response.msg}")
                    gotoFailResultPage(response)
                }
            }
            REQUEST_CODE_TO_RESULT -> {
                // RESCAN from the result page starts another scan. RESULT_CANCELED leaves
                // this page. Other codes are ignored.
                if (resultCode == JrOcrResultActivity.RESCAN) {
                    startOcrVerification()
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    stopLoading()
                    onBackPressed()
                }
            }
        }
    }

    /**
     * Every path that leaves by back reports 1002 first: the back icon, the permission-dialog
     * cancel and RESULT_CANCELED from the result page.
     */
    override fun onBackPressed() {
        callbackActivityResultCancel(this, 1002, "用户取消了实名操作")
        super.onBackPressed()
    }

    /**
     * The layout must be set before getExtraParams and initView, which look up views; without an
     * order model the page reports 1009 and finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jr_ocr)

        getExtraParams(intent)
        initView()
        MiLogan.d(
            TAG, "当前JrOcrActiviy的iccid = ${MiAuthenticationSDK.manager.iccid}" +
                    ", phoneNumber = ${MiAuthenticationSDK.manager.phoneNumber}"
        )

        EnterpriseActivateTracker.trackOcrGuidePageExpose()
        if (miOrderModel != null) {
            val orderModel = miOrderModel
            val extra = orderModel?.extra
            // showPrivacyDialog may still skip the dialog when title or content is empty, and then
            // runs checkPermission itself.
            if( extra?.privacy_data != null ) {
                showPrivacyDialog()
            }else {
                // onResume, which follows at once, checks permission now that the policy is settled.
                needCheckPolicy = false
            }
        } else {
            callbackActivityResult(this, 1009, "实名订单信息获取失败")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any upload still running so its handlers do not act on a destroyed page.
        verifyTaskScope?.cancel()
    }

    /**
     * For example, after returning from system settings, onStop has already cleared
     * showPermissionSettingsDialog, so this runs checkPermission again unless verification has
     * succeeded or the privacy decision is pending.
     */
    override fun onResume() {
        super.onResume()
        //记录界面的进入的时刻
        mEnterPageTime = System.currentTimeMillis()
        if(!mIsVerifySucceed && !needCheckPolicy && !showPermissionSettingsDialog){
            checkPermission()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        if(!mIsVerifySucceed){
            val mStopTime = System.currentTimeMillis()
        }

        // Cleared on stop because opening system settings stops this page, so the next onResume
        // can check again.
        showPermissionSettingsDialog = false
    }

    /**
     * Returns this page to the base class as its FragmentActivity.
     */
    override val activity: FragmentActivity
        get() = this

    companion object {
        /**
         * Extra key under which gotoFailResultPage puts the OcrResponse for JrOcrResultActivity.
         */
        const val JR_OCR_RESULT = "jr_ocr_result"
        private const val TAG = "XM-JrOcrGuideActivity:"
        // FragmentActivity accepts only 16-bit request codes.
        private const val REQUEST_CODE_TO_RESULT = 11122
        @JvmStatic
        fun startActivity(activity: Activity, requestCode: Int, orderModel: MiOrderModel?) {
            val intent = Intent()
            intent.setClass(activity, JrOcrGuideActivity::class.java)
            intent.putExtra("MI_ORDER_MODEL_KEY", orderModel)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
