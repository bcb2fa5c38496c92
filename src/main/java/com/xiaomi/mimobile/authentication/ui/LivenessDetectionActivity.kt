/*
 * Runs a face liveness check for an order passed in through the launching intent, then reports the
 * outcome to the caller through numeric result codes. onCreate reads the order and shows the
 * privacy dialog when needed. It then authorizes the detection license off the main thread and
 * checks camera permission, and only then asks the base class to init and start detection.
 * Detection callbacks lead either to a verification request or to an error panel whose buttons
 * report results and finish. The order model and two cancellable network scopes are shared state.
 * On three listed device models, an orientation listener keeps the camera preview rotated to match
 * the display.
 */
package com.xiaomi.mimobile.authentication.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

import com.megvii.livenesslib.LivenessActivity
import com.megvii.livenesslib.R as LivenessR
import com.xiaomi.mimobile.authentication.R
import com.xiaomi.mimobile.authentication.model.Extra
import com.xiaomi.mimobile.authentication.model.MiOrderModel
import com.xiaomi.mimobile.authentication.model.MiOrderResultModel
import com.xiaomi.mimobile.authentication.util.BottomDialogNew
import com.xiaomi.mimobile.baselib.log.MyLog
import com.xiaomi.mimobile.baselib.permission.MiPermissionConstants
import com.xiaomi.mimobile.baselib.permission.MiPermissionDialog
import com.xiaomi.mimobile.baselib.permission.MiPermissionUtil
import com.xiaomi.mimobile.baselib.permission.model.MiPermissionModel
import com.xiaomi.mimobile.liveness.LivenessDetection
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.scope.AndroidScope
import com.xiaomi.mimobile.mihttp.net.utils.scope
import com.xiaomi.mimobile.mihttp.net.utils.scopeNetLife
import com.xiaomi.mimobile.mihttp.net.utils.withDefault

import org.json.JSONException
import org.json.JSONObject

/**
 * 人脸识别页面
 */
class LivenessDetectionActivity : LivenessActivity(), LivenessDetection, MiAuthenticationInterface {
    /**
     * Compared for exact equality with Build.MODEL in onCreate; only devices whose model matches
     * one of these three strings get the orientation listener.
     */
    private val MODEL_MIX = "MIX"
    private val MODEL_MIX2 = "MIX 2"
    private val MODEL_MIX2S = "MIX 2S"
    private val TAG = "XM-LivenessDetectionActivity:"
    /**
     * Milliseconds since the epoch, refreshed on every onStart.
     */
    private var mEnterPageTime: Long = 0
    /**
     * Set to true by both the success and the failure detection callbacks.
     */
    private var mLivenessFinished = false
    /**
     * Filled from the launching intent; when it is null, onCreate reports 1009 and finishes.
     */
    internal var miOrderModel: MiOrderModel? = null

    //扫码相关
    private var mLoadingParent: LinearLayout? = null
    private var mLoadingView: ImageView? = null
    private var mLoadingText: TextView? = null
    /**
     * Each scope is cancelled before it is replaced, so at most one authorization and one
     * verification run from this activity at a time.
     */
    private var authScope: AndroidScope? = null
    private var verifyTaskScope: AndroidScope? = null
    private var mOrientationEventListener: InternalOrientationEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registers this activity as the detection callback before super.onCreate, so the base
        // class already has it when its own onCreate runs.
        setLivenessDetection(this)
        super.onCreate(savedInstanceState)
        MyLog.v("${TAG} onCreate")
        setContentView(R.layout.auth_activity_liveness_detection)
        initViews()
        getMiOrderModel()

        mOrientationEventListener =
            InternalOrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL)
        // A different model string, even one with different case or spacing, skips the listener
        // and leaves the preview orientation as the base class set it.
        if (TextUtils.equals(Build.MODEL, MODEL_MIX) || TextUtils.equals(
                Build.MODEL,
                MODEL_MIX2
            ) || TextUtils.equals(Build.MODEL, MODEL_MIX2S)
        ) {
            if (mOrientationEventListener != null) {
                // canDetectOrientation is false when the device has no sensor the listener can
                // use; in that case only a log line is written.
                if (mOrientationEventListener!!.canDetectOrientation()) {
                    mOrientationEventListener?.enable()
                } else {
                    MyLog.v("Can't detect orientation.")
                }
            } else {
                MyLog.v("Can't detect orientation.")
            }
        }
        // With no order, the result is 1009. With no extra or no privacy data, authorization
        // starts directly. Otherwise the privacy dialog must be accepted first.
        if (miOrderModel == null) {
            callbackActivityResult(this, 1009, "实名订单信息获取失败")
            finish()
        } else if (miOrderModel?.extra == null || miOrderModel?.extra?.privacy_data == null) {
            authorize()
        } else {
            showPrivacyDialog()
        }

        MyLog.v("xs_c_liveness_view")
    }

    private fun authorize() {
        // Cancelling the old scope first stops a repeated call from running two license checks at
        // once.
        authScope?.cancel()
        authScope = scopeNetLife {
            startLoading()
            MyLog.v("${TAG} authorizeResult start")
            // The license check runs inside withDefault, so it stays off the main thread while the
            // loading spinner shows.
            val authorizeResult = withDefault {
                authorizeLicenseCheck()
            }
            MyLog.v("xs_c_liveness_authorize_check_license_result_$authorizeResult")
            // Permission checking follows whatever value authorizeResult holds; only an exception
            // thrown in this block skips it and goes to catch.
            checkPermission()
        }.catch {
            // The failure is reported from a new scope, because the failed one has already ended.
            scope {
                reportAuthorizeFailure(it)
            }
        }.finally {
            MyLog.v("${TAG} authorizeResult stop")
            // The finally block hides the spinner on success and on failure alike.
            stopLoading()
        }
    }

    private fun checkPermission() {
        // permissionArray is filled but not passed on; modelList is what checkPermissions
        // receives.
        val permissionArray: MutableList<String> = ArrayList()
        permissionArray.add(android.Manifest.permission.CAMERA)
        val modelList = ArrayList<MiPermissionModel>()
        modelList.add(
            MiPermissionModel(
                android.Manifest.permission.CAMERA,
                "相机",
                "用于实名认证服务"
            )
        )
        miOrderModel?.apply {
            // A non-empty permission_data replaces the default camera entry entirely. For example,
            // two entries give a modelList of exactly those two, with the camera kept only if the
            // order lists it.
            if (this.extra != null && this.extra.permission_data != null) {
                val list = this.extra.permission_data
                if (list != null && list.isNotEmpty()) {
                    val permissionDataList = this.extra.permission_data
                    // 解析数据,加入到权限数组
                    modelList.clear()
                    for (item in permissionDataList) {
                        modelList.add(
                            MiPermissionModel(
                                item.permission_id,
                                item.permission_name,
                                item.permission_description
                            )
                        )
                    }
                }
            }
        }

        with(MiPermissionUtil.manager) {
            // A return of 0 starts detection at once, and 2 shows the settings dialog. Any other
            // value does nothing here.
            when (checkPermissions(
                this@LivenessDetectionActivity,
                modelList,
                MiPermissionConstants.REQUEST_CODE_LIVENESS_CAMERA,
                object : MiPermissionDialog.MiPermissionListener {
                    override fun onPermissionCancel() {
                        // Cancelling the permission dialog goes through onBackPressed, so the
                        // caller receives code 1002.
                        onBackPressed()
                    }

                    override fun onPermissionAgree(permissions: Array<String>) {
                    }
                }
            )) {
                0 -> {
                    init()
                    start()
                }
                2 -> {
                    showPermissionSettingsDialog(
                        this@LivenessDetectionActivity,
                        "相机"
                    ) {
                        // Only a true flag from the settings dialog reports 1012 and closes the
                        // page; false leaves the page open.
                        if (it) {
                            callbackActivityResult(
                                this@LivenessDetectionActivity,
                                1012,
                                "申请实名认证所需权限被拒绝"
                            )
                            this@LivenessDetectionActivity.finish()
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    internal fun dismissVerifying() {
        // Hides the overlay that showVerifying makes visible.
        findViewById<View>(R.id.view_verifying).visibility = View.GONE
    }

    private fun getMiOrderModel() {
        // On a null model this method reports 1009 and calls finish, but onCreate still carries on
        // to its own null check.
        miOrderModel = getMiOrderModelFromIntent(intent)
        if (miOrderModel == null) {
            callbackActivityResult(this, 1009, "实名订单信息获取失败")
            finish()
            return
        }
    }

    private fun initViews() {
        mLoadingParent = findViewById(R.id.mi_authentication_loading_parent)
        mLoadingView = findViewById(R.id.mi_authentication_loading)
        mLoadingText = findViewById(R.id.mi_authentication_loading_text)
    }

    /**
     * Computes the preview rotation from the camera's mounting angle and the display rotation. The
     * front camera's value is inverted because its preview is mirrored. For a front camera at 270
     * with the display at 90: (270+90)%360=0, then (360-0)%360=0. For a back camera at 90 with the
     * display at 270: (90-270+360)%360=180.
     */
    private fun setCameraDisplayOrientation(
        activity: Activity?,
        cameraId: Int,
        camera: Camera?
    ) {
        // The method returns quietly when the activity or camera is null, for example before the
        // base class has opened a camera.
        if (activity == null || camera == null) {
            return
        }
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val rotation = activity.windowManager.defaultDisplay
            .rotation
        // A rotation value outside the four constants leaves degrees at 0.
        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        var result: Int
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360
            result = (360 - result) % 360
        } else {
            result = (info.orientation - degrees + 360) % 360
        }
        camera.setDisplayOrientation(result)
    }

    /**
     * 展示失败弹窗
     */
    internal fun showErrorDialog(rsp: MiResponse<MiOrderResultModel>?, isLocalFail: Boolean) {
        // Fills the error panel in one of three modes. rtnCode 102 gives a close button that
        // reports 1014. A local failure or a missing response gives a retry button that reports
        // 1001. Any other response shows its rtnMsg as a subtitle and starts a retry countdown.
        val content = findViewById<View>(R.id.view_error)
        content.visibility = View.VISIBLE
        val titleX = content.findViewById<TextView>(R.id.tv_title)
        val subTitleX = content.findViewById<TextView>(R.id.tv_sub_title)
        val hintX = content.findViewById<View>(R.id.ll_hint)
        val tvHintX = content.findViewById<TextView>(R.id.tv_hint)
        val messageX = content.findViewById<TextView>(R.id.tv_message)
        val retryX = content.findViewById<TextView>(R.id.tv_retry)
        when {
            // This branch is checked first, so code 102 wins even when isLocalFail is true.
            rsp != null && rsp.rtnCode == 102 -> {// 达到最大次数
                titleX.visibility = View.GONE
                hintX.visibility = View.GONE
                subTitleX.visibility = View.GONE
                messageX.text = "活体检测超过最大失败次数"
                retryX.text = getString(R.string.close)
                retryX.setOnClickListener {
                    callbackActivityResult(
                        this,
                        1014,
                        "活体检测超过最大失败次数",
                        miOrderModel
                    )
                    finish()
                }
            }
            isLocalFail || rsp == null || rsp.rtnCode == 102 -> {// 本地返回结果 or 网络异常 or 接口调用或返回异常
                if (isLocalFail) {
                    titleX.visibility = View.GONE
                    hintX.visibility = View.GONE
                    subTitleX.visibility = View.GONE
                    //展示服务返回的错误信息
                    if (rsp != null && !TextUtils.isEmpty(rsp.rtnMsg)) {
                        messageX.text = rsp.rtnMsg
                    } else {
                        messageX.setText(R.string.operation_timeout)
                    }
                }
                // This check runs after the isLocalFail block, so a null response always ends with
                // the network error text, replacing the timeout text.
                if (rsp == null) {
                    titleX.visibility = View.GONE
                    hintX.visibility = View.GONE
                    subTitleX.visibility = View.GONE
                    messageX.setText(R.string.net_error)
                }
                retryX.setOnClickListener {
                    callbackActivityResult(
                        this,
                        1001,
                        "重新发起实名认证",
                        miOrderModel
                    )
                    finish()
                }
            }
            else -> { // 活体失败
                messageX.visibility = View.GONE
                if (TextUtils.isEmpty(rsp?.rtnMsg)) {
                    subTitleX.visibility = View.GONE
                } else {
                    subTitleX.text = rsp?.rtnMsg
                }
                // 倒计时
                retryX.setTextColor(resources.getColor(R.color.black_30))
                // The countdown lasts 4*1000L = 4000 ms, and the button is greyed with black_30
                // while it runs.
                RetryCountDownTimer(retryX, this, 4 * 1000L).start()
            }
        }
    }

    /********************************************************************************
     * 权限
     * 隐私政策
     ********************************************************************************/
    private fun showPrivacyDialog() {
        // Reached only from onCreate's last branch, where extra and privacy_data were already
        // found non-null, so these non-null assertions hold.
        val extra: Extra = miOrderModel!!.extra!!
        // A missing or empty title or content skips the dialog and authorizes directly.
        if (extra.privacy_data == null || TextUtils.isEmpty(extra.privacy_data.title)
            || TextUtils.isEmpty(extra.privacy_data.content)
        ) {
            authorize()
            return
        }
        val privacyData = extra.privacy_data
        val title = privacyData.title
        val content = privacyData.content

        with(BottomDialogNew(this)) {
            setTitle(title)
            // The two-argument fromHtml exists from API 24 (N); older devices fall back to the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setMessage(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY))
            } else {
                setMessage(Html.fromHtml(content))
            }
            // The dialog cannot be dismissed without a choice; the only ways out are confirm or
            // cancel.
            setCancelable(false)
            setPositiveButton(R.string.confirm) { _, _ ->
                if (!inited) {
                    // inited comes from the base class; authorization is skipped when it is
                    // already true, so detection is not set up a second time.
                    authorize()
                }
                MyLog.v("xs_c_liveness_refresh_policy_ok")
            }
            setNegativeButton(R.string.cancel) { _, _ ->
                MyLog.v("xs_c_liveness_refresh_policy_cancel")
                // Declining the privacy text reports 1016 and closes the page without any license
                // or camera work.
                callbackActivityResult(
                    this@LivenessDetectionActivity,
                    1016,
                    "实名认证隐私弹窗被拒绝"
                )
                finish()
            }
            show()
        }
    }

    private fun showVerifying(textId: Int) {
        // Shows the verifying overlay with the given string resource as its progress text.
        val root = findViewById<View>(R.id.view_verifying)
        val tvProgress = root.findViewById<View>(R.id.tv_progress)
        (tvProgress as TextView).setText(textId)
        root.visibility = View.VISIBLE
    }

    private fun startLoading() {
        // Without the loading views, nothing is shown and no animation starts.
        if (mLoadingParent == null) return
        if (mLoadingView == null) return
        mLoadingParent?.visibility = View.VISIBLE
        // One full turn about the image centre every 1000 ms, repeated without end at constant
        // speed, until stopLoading clears it.
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 1000
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        mLoadingView?.setImageDrawable(resources.getDrawable(R.mipmap.scan_loading))
        mLoadingView?.setAnimation(rotateAnimation)
        mLoadingText?.text = getString(R.string.id_card_authorizing)
        rotateAnimation.startNow()
    }

    private fun stopLoading() {
        // Clearing the animation stops the spinner before its parent is hidden.
        if (mLoadingView != null) {
            mLoadingView?.setAnimation(null)
        }
        mLoadingParent?.visibility = View.GONE
    }

    override fun onInitSuccess(init_ok_result: Bundle?) {
        // The hint layout is attached under the base class's root RelativeLayout (attachToRoot is
        // true), so it draws over the detection screen.
        val root = findViewById<RelativeLayout>(LivenessR.id.liveness_layout_rootRel)
        LayoutInflater.from(this).inflate(R.layout.auth_liveness_hint, root, true)
        MyLog.v("xs_c_liveness_init_success")
    }

    override fun onInitFailure(init_failed_result: Bundle?) {
        // An init failure only shows a toast; the page stays open and no result code is reported
        // here.
        Toast.makeText(this, R.string.liveness_init_failed, Toast.LENGTH_LONG).show()
        MyLog.v("xs_c_liveness_init_failure")
    }

    override fun onLivenessSuccess(successFulData: Bundle) {
        MyLog.v("xs_c_liveness_liveness_success")
        mLivenessFinished = true
        val map = successFulData.getSerializable("images") as Map<*, *>?
        if (map!!.containsKey("image_best")) {
            verifyTask(successFulData)
        }
    }

    /**
     * 活体失败
     */
    override fun onLivenessFailure(failureData: Bundle?) {
        MyLog.v("xs_c_liveness_liveness_failure")
        // The result string is parsed as JSON, with resultcode becoming rtnCode and result
        // becoming rtnMsg. For example, {"resultcode":102,"result":"..."} gives rtnCode 102, which
        // leads to the close branch of showErrorDialog. Unparsable text leaves response null,
        // which gives the network error text.
        var response: MiResponse<MiOrderResultModel>? = null
        val map = hashMapOf<String, String>()
        if (failureData != null && !TextUtils.isEmpty(failureData.getString("result"))) {
            val result = failureData.getString("result") ?: ""
            map["liveness_result"] = result
            try {
                val miResponse = MiResponse<MiOrderResultModel>()
                val json = JSONObject(result)
                miResponse.rtnCode = json.optInt("resultcode")
                miResponse.rtnMsg = json.optString("result")
                response = miResponse
            } catch (e: JSONException) {
            }
        } else {
            map["liveness_result"] = ""
        }
        mLivenessFinished = true
        // isLocalFail is always true from this path, so only code 102 avoids the retry branch.
        showErrorDialog(response, true)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MiPermissionConstants.REQUEST_CODE_LIVENESS_CAMERA) {
            // An interrupted request delivers empty arrays; it returns without starting detection.
            if (grantResults.isEmpty()) return
            // The loop stops at the first denied permission. When every result is granted,
            // detection starts through init and start.
            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // 用户勾选了不再询问时引导去设置页
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]!!)) {
                        MiPermissionUtil.manager.showPermissionSettingsDialog(this, "相机") {
                            if (it) {
                                callbackActivityResult(
                                    this@LivenessDetectionActivity,
                                    1012,
                                    "申请实名认证所需权限被拒绝"
                                )
                                this@LivenessDetectionActivity.finish()
                            }
                        }
                    } else {
                        // The user denied the request while the system would still ask again; the
                        // result is reported as 1012 and the page closes.
                        callbackActivityResult(this, 1012, "申请实名认证所需权限被拒绝")
                        finish()
                    }
                    return
                }
            }
            init()
            start()
        }
    }

    override fun handleClose() {
        // Routes the close action through onBackPressed, so closing reports 1002 like the back key
        // does.
        onBackPressed()
    }

    override fun onBackPressed() {
        // The cancel result is recorded before super.onBackPressed finishes the activity.
        callbackActivityResultCancel(this, 1002, "用户取消了实名操作")
        super.onBackPressed()
    }

    override val activity: FragmentActivity
        get() = this

    override fun onStart() {
        super.onStart()
        mEnterPageTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the authorization scope and the pending authentication request, and stops
        // orientation events after the activity is gone.
        authScope?.cancel()
        onMiAuthenticationCancelRequest()
        mOrientationEventListener?.disable()
    }

    override fun onStop() {
        // Runs on every onStop, before the superclass call, so code 1013 is reported whenever the
        // page leaves the foreground.
        callbackActivityResult(this, 1013, "活体检测被中止")
        super.onStop()
    }

    companion object {
        /**
         * 打开人脸识别Activity
         */
        @JvmStatic
        fun startActivity(activity: Activity, requestCode: Int, miOrderModel: MiOrderModel) {
            // The order is stored as an intent extra under MI_ORDER_MODEL_KEY, and the caller's
            // requestCode comes back with the result.
            val intent = Intent().apply {
                this.setClass(activity, LivenessDetectionActivity::class.java)
                putExtra("MI_ORDER_MODEL_KEY", miOrderModel)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }


    /**
     * 人脸旋转角度
     */
    private inner class InternalOrientationEventListener(
        context: Context,
        rate: Int
    ) :
        OrientationEventListener(context, rate) {
        override fun onOrientationChanged(i: Int) {
            // The angle i is ignored; each event recomputes the preview rotation from the current
            // display rotation, and only while the base class holds a camera.
            val iCamera = mICamera
            if (iCamera != null) {
                setCameraDisplayOrientation(
                    this@LivenessDetectionActivity,
                    iCamera.cameraId, iCamera.mCamera
                )
            }
        }
    }

    private fun verifyTask(successFulData: Bundle?) {
        // A new verification cancels any earlier one, then shows the comparing overlay while
        // verifyTaskResult runs; failures go to verifyTaskError in a new scope.
        verifyTaskScope?.cancel()
        showVerifying(R.string.comparing)
        verifyTaskScope = scopeNetLife(block = {
            verifyTaskResult(successFulData, this@LivenessDetectionActivity)
        }).catch {
            scope {
                verifyTaskError(this@LivenessDetectionActivity, it)
            }
        }
    }
}
