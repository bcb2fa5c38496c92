/*
 * Runs a two-sided identity card capture: once the privacy dialog and camera permission are
 * settled, it authorizes and initialises the quality detector, opens the camera and passes preview
 * frames through a one-slot queue to a background DecodeThread. That thread rotates each frame,
 * maps the on-screen indicator rectangle into frame coordinates and asks the detector to judge it
 * for the current side in mSide. A valid front stores its crop and offers a button to scan the
 * back. A valid back uploads both crops, and the server's return code picks the result screen. The
 * button's current text decides what the next click does. mSide, the bitmaps and
 * mPauseUpdateErrorHint are read and written from both the UI thread and the decoding thread.
 */
package com.xiaomi.mimobile.authentication.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.Camera
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.text.Html
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.megvii.idcardlib.util.ICamera
import com.megvii.idcardlib.util.IDCardIndicator
import com.megvii.idcardlib.util.RotaterUtil
import com.megvii.idcardlib.util.Util
import com.megvii.idcardquality.IDCardQualityAssessment
import com.megvii.idcardquality.IDCardQualityResult
import com.megvii.idcardquality.bean.IDCardAttr
import com.xiaomi.mimobile.authentication.R
import com.xiaomi.mimobile.authentication.http.Apis
import com.xiaomi.mimobile.authentication.model.MiOrderModel
import com.xiaomi.mimobile.authentication.model.Settings
import com.xiaomi.mimobile.authentication.util.BottomDialogNew
import com.xiaomi.mimobile.baselib.log.MyLog
import com.xiaomi.mimobile.baselib.permission.MiPermissionConstants
import com.xiaomi.mimobile.baselib.permission.MiPermissionDialog
import com.xiaomi.mimobile.baselib.permission.MiPermissionUtil
import com.xiaomi.mimobile.baselib.permission.model.MiPermissionModel
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.Post
import com.xiaomi.mimobile.mihttp.net.scope.AndroidScope
import com.xiaomi.mimobile.mihttp.net.utils.scope
import com.xiaomi.mimobile.mihttp.net.utils.scopeNetLife
import com.xiaomi.mimobile.mihttp.net.utils.withDefault

import java.io.IOException
import java.util.HashMap
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingDeque

import org.json.JSONArray
import org.json.JSONObject

/**
 * 身份证扫描
 */
class IdentityCardDetectionActivity : MiAuthenticationBaseActivity(), SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {

    /**
     * Holds the log tag prefix used by every message below, the vibration length and the scan time
     * limit; SCAN_TIME_LIMIT (50000 ms) only matters when Settings reports manualUpload, as
     * DecodeThread checks it against mScanStartTime.
     */
    companion object {
        private const val TAG = "XM-IDCardActivity:"

        /** 震动时间，毫秒  */
        private const val VIBRATE_DURATION = 200L

        /** 扫描时长限制  */
        private const val SCAN_TIME_LIMIT = 50000L

        /**
         * Starts the scanner for a result, with the order model put under the extra key
         * MI_ORDER_MODEL_KEY; onCreate reports code 1009 and finishes when miOrderModel is null.
         */
        @JvmStatic
        fun startActivity(activity: Activity, requestCode: Int, miOrderModel: MiOrderModel) {
            val intent = Intent()
            intent.setClass(activity, IdentityCardDetectionActivity::class.java)
            intent.putExtra("MI_ORDER_MODEL_KEY", miOrderModel)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Created with no looper argument while the activity is constructed, so it posts to the main
     * thread; it carries the 15 s focus reminder and the 3 s reset of mPauseUpdateErrorHint.
     */
    private val mHandler = Handler()

    /** 进入页面时间，毫秒  */
    private var mEnterPageTime: Long = 0
    /**
     * Created in initData, closed in onStop and after a successful verification, and reopened
     * through initCamera on the next startScan.
     */
    private var mICamera: ICamera? = null
    /**
     * Assigned in onCreate by initFocusRemindAnimation before anything posts or removes it, so the
     * lateinit is set by the time initCamera, stopScan, loading or setResult touch it.
     */
    private lateinit var mRunnable: Runnable

    /** Assessment detector instance, used to detect id card quality, relevant to authorization  */
    private var mIdCardQualityAssessment: IDCardQualityAssessment? = null
    /**
     * Becomes true only when authorizeLicense returns a value above zero; onClick uses it to
     * choose between re-running the upload and re-running authorization, and initView shows the
     * result layout while it is false.
     */
    private var mIsAuthorized = false
    /**
     * Cancelled before each new authorize call and in onDestroy, so at most one authorization can
     * finish and initialise the detector.
     */
    private var authScope: AndroidScope? = null

    /** 身份证识别状态  */
    private var mSide: IDCardAttr.IDCardSide? = null

    /** 正面数据  */
    private var mFrontImgData: Bitmap? = null

    /** 国徽面数据   */
    private var mBackImgData: Bitmap? = null
    /**
     * Capacity is one: onPreviewFrame offers without blocking, so frames that arrive while a frame
     * is still waiting are dropped and the camera callback never stalls on the decoder.
     */
    private var mFrameDataQueue: BlockingQueue<ByteArray>? = null

    /** 解码线程  */
    private var mDecoderThread: DecodeThread? = null

    /** 等待解析结果线程  */
    private var mSuccessThread: SuccessThread? = null
    /**
     * Set when the server returns code 0; it stops onResume from re-running the permission check
     * and init after verification.
     */
    private var mIsVerifySucceed = false
    /**
     * Reset by every startScan and compared with SCAN_TIME_LIMIT when a frame fails.
     */
    private var mScanStartTime: Long = 0
    /**
     * Holder of the preview SurfaceView, handed to openCamera in initCamera.
     */
    private var mHolder: SurfaceHolder? = null
    /**
     * Its width and height feed getRoi and the preview transform, and its position is the
     * on-screen region sent to the detector.
     */
    private var mIndicatorView: IDCardIndicator? = null
    private var mImgFrame: ImageView? = null
    private var mImgHint: ImageView? = null
    private var mOperationHint: TextView? = null
    private var mErrorHint: TextView? = null
    private var mLayoutResult: View? = null

    /** 结果图标  */
    internal var mImgResult: ImageView? = null
    private var mTxtResult: TextView? = null
    private var mTxtResultHint: TextView? = null
    private var mBtnScan: Button? = null
    private var mLayoutBtns: View? = null
    /**
     * Set from the decoding thread for some failure types and cleared on the main thread 3 s later
     * or by startScan; while true, failing frames neither update the hint nor check the time-out.
     */
    private var mPauseUpdateErrorHint = false

    /** 播放提示音  */
    private var mPlayBeep = false

    /** 开启震动  */
    private var mVibrate = false

    /** 播放提示音MediaPlayer  */
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Cancelled before each new upload and in onDestroy, so only the latest upload can write the
     * result screen.
     */
    private var verifyTaskScope: AndroidScope? = null
    /**
     * True while the privacy dialog still needs an answer; onResume skips checkPermission until it
     * turns false.
     */
    private var needCheckPolicy = true
    /**
     * True while the settings dialog for a permanently denied permission is up, so onResume does
     * not re-check and show it again; onStop clears it.
     */
    private var showPermissionSettingsDialog = false
    /**
     * 授权
     */
    private fun authorize() {
        // Shows the authorizing spinner, then runs authorizeLicense through withDefault so it
        // stays off the main thread, and handles the result back in the network scope.
        MyLog.v("xs_c_id_scan_authorize_start")
        loading(R.string.id_card_authorizing)
        // Cancelling any running authorization first keeps two results from racing to initialise
        // the detector.
        authScope?.cancel()
        authScope = scopeNetLife {
            val result = withDefault {
                authorizeLicense()
            }
            MyLog.v("${TAG}AuthorizeTask:onPostExecute:result=$result")
            // Only a positive result counts as authorized; zero or a negative value falls to the
            // failure screen.
            if (result > 0) {
                mIsAuthorized = true
                if (mIdCardQualityAssessment != null) {
                    // The detector is initialised with the model from Util.readModel, and only
                    // after init returns true does the front scan begin, because DecodeThread
                    // calls getQuality on this instance.
                    val initSuccess = mIdCardQualityAssessment!!.init(this@IdentityCardDetectionActivity, Util.readModel(this@IdentityCardDetectionActivity))
                    if (initSuccess) {
                        MyLog.v("${TAG}AuthorizeTask:onPostExecute:initSuccess")
                        startScan(R.string.id_card_scan_positive_hint)
                    } else {
                        MyLog.v("${TAG}AuthorizeTask:onPostExecute:检测器初始化失败")
                        Toast.makeText(this@IdentityCardDetectionActivity, R.string.id_card_detector_error, Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                MyLog.v("${TAG}AuthorizeTask:onPostExecute:实名认证授权失败,请点击重试")
                mIsAuthorized = false
                // The retry button text matches none of the named branches in onClick, so its
                // click reaches the else branch, where mIsAuthorized false calls authorize again.
                setResult(R.mipmap.scan_fail, R.string.id_card_authorize_failed, 0, R.string.retry)
            }
        }.catch {
            // Any exception in the authorization scope leads to the same failure screen and retry
            // button as a non-positive result.
            scope {
                mIsAuthorized = false
                setResult(R.mipmap.scan_fail, R.string.id_card_authorize_failed, 0, R.string.retry)
            }
        }
    }

    /**
     * Reached from DecodeThread after a valid back side, or from SuccessThread when retrying an
     * upload, so every view change here is posted with runOnUiThread.
     */
    private fun handleScanSuccess() {
        runOnUiThread {
            stopScan()
            loading(R.string.id_card_verifying)
            mImgHint?.setImageResource(R.mipmap.watermark)
            // The watermark hint widens to the same fraction of the screen width that the scan
            // frame spans, replacing the fixed width startScan set.
            val width = (windowManager.defaultDisplay.width * IDCardIndicator.SHOW_CONTENT_RATIO).toInt()
            val params = mImgHint?.layoutParams as RelativeLayout.LayoutParams
            params.width = width
            mImgHint?.layoutParams = params
        }
        // Cancelling the previous upload keeps an older response from overwriting the result of
        // this one.
        verifyTaskScope?.cancel()
        verifyTaskScope = scopeNetLife {
            // Both stored crops are turned into bytes and then into the two-entry JSON array that
            // PhotoRequestBlock is given for the POST.
            val front = Util.bmp2byteArr(mFrontImgData)
            val back = Util.bmp2byteArr(mBackImgData)
            var params = buildIdCardParams(front, back)
            val url = Apis.manager.submitIDCardOCRUrl
            val response = Post<MiResponse<Any>>(url, block = PhotoRequestBlock(this@IdentityCardDetectionActivity, params)).await()
            System.out.print(response)
            MyLog.v("${TAG}handleScanSuccess:response $response")
            // Return code chooses the screen: -1, 101, 102 and 104 show "not recognized" with a
            // scan-again button; 103 shows "not match" with the same button, whose click resets
            // mSide to the front; 0 is success; anything else shows the server message with retry.
            when (response.rtnCode) {
                -1 -> setResult(
                    R.mipmap.scan_fail,
                    R.string.id_card_not_recognized,
                    R.string.id_card_not_recognized_hint2,
                    R.string.id_card_scan_again_btn
                )
                // On success the next button appears, mIsVerifySucceed stops onResume from
                // restarting the flow, and the camera is closed.
                0 -> {
                    val endTime = System.currentTimeMillis()
                    val time = endTime - mEnterPageTime
                    val timeSeconds = time / 1000
                    setResult(R.mipmap.scan_success, R.string.id_card_verify_succeed, 0, R.string.next)
                    mIsVerifySucceed = true
                    mICamera?.closeCamera()
                }
                101, 102, 104 -> setResult(
                    R.mipmap.scan_fail,
                    R.string.id_card_not_recognized,
                    R.string.id_card_not_recognized_hint2,
                    R.string.id_card_scan_again_btn
                )
                103 -> setResult(
                    R.mipmap.scan_fail,
                    R.string.id_card_not_match,
                    R.string.id_card_not_match_hint,
                    R.string.id_card_scan_again_btn
                )
                else -> setResult(response.rtnMsg)
            }
        }.catch {
            // A null exception message becomes empty text under the failure icon, still with the
            // retry button.
            scope {
                setResult(it.message.orEmpty())
            }
        }
    }

    /**
     * 将身份证正反面 转成JSON格式，人像面类型是11，国徽面类型是12
     * @param portraitImg
     * @param nationalEmblemImg
     * @return
     */
    private fun buildIdCardParams(portraitImg: ByteArray, nationalEmblemImg: ByteArray): JSONArray {
        // Produces an array like [{"file_base64_str": "<front>", "type": "11"},
        // {"file_base64_str": "<back>", "type": "12"}]; NO_WRAP keeps each base64 string free of
        // line breaks, and the types are strings, not numbers.
        val portraitJson = JSONObject()
        portraitJson.put("file_base64_str", Base64.encodeToString(portraitImg, Base64.NO_WRAP))
        portraitJson.put("type", "11")
        val nationalJson = JSONObject()
        nationalJson.put("file_base64_str", Base64.encodeToString(nationalEmblemImg, Base64.NO_WRAP))
        nationalJson.put("type", "12")
        val jsonArray = JSONArray()
        jsonArray.put(portraitJson)
        jsonArray.put(nationalJson)
        return jsonArray
    }

    /**
     * Views must be bound before initData, because authorize, called at its end, updates the
     * result views and may start the scan.
     */
    private fun init() {
        initView()
        initData()
    }

    /**
     * Binds the views and sizes the scan frame, hint image, error hint and result layout from the
     * screen width so they line up with the indicator.
     */
    private fun initView() {
        MyLog.v("$TAG initView")
        setContentView(R.layout.auth_activity_identity_card_detection)
        mHolder = findViewById<SurfaceView>(R.id.idcardscan_layout_surface).holder
        mIndicatorView = findViewById(R.id.idcardscan_layout_indicator)
        mImgFrame = findViewById(R.id.img_frame)
        mImgHint = findViewById(R.id.img_hint)
        val btnBack = findViewById<View>(R.id.btn_back)
        mOperationHint = findViewById(R.id.operation_hint)
        mErrorHint = findViewById(R.id.tv_hint)
        mLayoutResult = findViewById(R.id.layout_result)
        mImgResult = findViewById(R.id.img_result)
        mTxtResult = findViewById(R.id.txt_result)
        mTxtResultHint = findViewById(R.id.txt_result_hint)
        mBtnScan = findViewById(R.id.btn_scan)
        mLayoutBtns = findViewById(R.id.layout_btns)
        val btnUpload = findViewById<Button>(R.id.btn_upload)
        val btnScan1 = findViewById<Button>(R.id.btn_scan1)
        btnBack.setOnClickListener(this)
        mBtnScan?.setOnClickListener(this)
        btnUpload.setOnClickListener(this)
        btnScan1.setOnClickListener(this)
        // Screen width in pixels; every horizontal measure below derives from it.
        val dm = windowManager.defaultDisplay.width

        // 左右边距计算
        val paddingSide = (dm - (dm * IDCardIndicator.SHOW_CONTENT_RATIO).toInt()) / 2

        // 上下边距，像素为单位
        val paddingTop = resources.getDimensionPixelSize(R.dimen.scan_frame_top)
        // The error hint and the result layout use the same gap below the frame, read from the
        // same dimension.
        val paddingErrorTop = resources.getDimensionPixelSize(com.megvii.idcardlib.R.dimen.scan_error_top_margin)
        val paddingResultTop = resources.getDimensionPixelSize(com.megvii.idcardlib.R.dimen.scan_error_top_margin)

        // 中间镂空矩形宽高
        val rectWidth = dm - 2 * paddingSide
        // Frame height follows from its width, e.g. a 864 px wide frame gives 864 / 1.5851852 ≈
        // 545 px.
        val rectHeight = (rectWidth / 1.5851852f).toInt()

        // 结果显示layout
        val resultParams = mLayoutResult?.layoutParams as RelativeLayout.LayoutParams
        // Places the result layout directly under the frame, so result text never covers the card
        // area.
        resultParams.topMargin = paddingTop + rectHeight + paddingResultTop
        mLayoutResult?.layoutParams = resultParams
        // While authorization is pending the result layout stays visible so the spinner and text
        // set by loading can be seen.
        if (!mIsAuthorized) {
            mLayoutResult?.visibility = View.VISIBLE
        }

        // 框框的参数
        val params = mImgFrame?.layoutParams as RelativeLayout.LayoutParams
        // Only the height is set; the width follows from the equal left and right margins.
        params.height = rectHeight
        params.rightMargin = paddingSide
        params.leftMargin = paddingSide
        params.topMargin = paddingTop
        mImgFrame?.layoutParams = params
        mImgFrame?.visibility = View.VISIBLE

        // 提示图片的参数
        val hintParams = mImgHint?.layoutParams as RelativeLayout.LayoutParams
        hintParams.topMargin = paddingTop
        hintParams.height = rectHeight
        mImgHint?.layoutParams = hintParams

        // 错误原因的参数
        val errorHintParams = mErrorHint?.layoutParams as RelativeLayout.LayoutParams
        // Error hint sits below the frame by the same rule as the result layout.
        errorHintParams.topMargin = paddingTop + rectHeight + paddingErrorTop
        mErrorHint?.layoutParams = errorHintParams
    }

    private fun initData() {
        // Each init starts a fresh camera object and the front side; init can run again whenever
        // onResume finds the permission already granted.
        mICamera = ICamera(true)
        mSide = IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT
        // Data collection for preview frame storage
        mFrameDataQueue = LinkedBlockingDeque(1)
        // Quality assessment detector configuration
        mIdCardQualityAssessment?.release()
        // Any previous detector is released before a new one is built, since a repeated init would
        // otherwise leave the old native detector behind.
        mIdCardQualityAssessment = IDCardQualityAssessment.Builder()
            .setIsIgnoreShadow(true)
            .setIsIgnoreHighlight(false)
            .setClear(0.5f)
            .setInBound(0.5f)
            .setIsIdcard(0.5f)
            .build()
        MyLog.v("${TAG}authorize")
        // Authorization finishes the chain by initialising the detector and starting the front
        // scan.
        authorize()
    }

    /**
     * Builds the reminder that initCamera posts 15 s after preview starts; it acts only when the
     * error hint is visible, meaning frames have been failing, and then swaps in the focus tip and
     * shows a pulsing marker.
     */
    private fun initFocusRemindAnimation() {
        mRunnable = Runnable {
            if (mErrorHint != null && mErrorHint?.visibility == View.VISIBLE) {
                MyLog.v("${TAG}提示聚焦动画和提示语")
                mErrorHint?.setText(R.string.id_focus_tip)
                val animation = findViewById<ImageView>(R.id.scan_focus_animation)
                animation.visibility = View.VISIBLE
                findViewById<View>(R.id.scan_focus_animation_fixed).visibility = View.VISIBLE
                val dm = windowManager.defaultDisplay.width
                val paddingSide = (dm - (dm * IDCardIndicator.SHOW_CONTENT_RATIO).toInt()) / 2
                val paddingTop = resources.getDimensionPixelSize(R.dimen.scan_frame_top)
                // For a 1080 px screen with paddingSide 108, the frame is 864 px wide and about
                // 545 px tall, so topMargin is scan_frame_top + 272 − half the animation size.
                val params = animation.layoutParams as RelativeLayout.LayoutParams
                // Center the animation vertically within the scan frame
                params.topMargin = paddingTop + ((dm - paddingSide * 2) / 1.5851852f).toInt() / 2 -
                    resources.getDimensionPixelSize(R.dimen.scan_anim_size) / 2
                animation.layoutParams = params
                findViewById<View>(R.id.scan_focus_animation_fixed).layoutParams = params
                val set = AnimationSet(true)
                // Each 1.5 s cycle grows the marker from nothing to twice its size around its
                // centre while fading from 0.4 to 0 opacity, repeating until a touch, stopScan,
                // loading or setResult clears it.
                val animationScale: Animation = ScaleAnimation(0.0f, 2.0f, 0.0f, 2.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                val animationAlpha = AlphaAnimation(0.4f, 0.0f)
                animationScale.duration = 1500
                animationScale.repeatCount = Animation.INFINITE
                animationAlpha.repeatCount = Animation.INFINITE
                set.duration = 1500
                set.addAnimation(animationScale)
                set.addAnimation(animationAlpha)
                animation.startAnimation(set)
            }
        }
    }

    /**
     * Click listener for the touch screen focus
     */
    private lateinit var onTouchListener: View.OnTouchListener

    @SuppressLint("ClickableViewAccessibility")
    private fun initOnTouchListener() {
        // Moves the focus marker to the touch point, hides and cancels the focus reminder, and
        // asks the camera to focus there; it returns false so the event is not consumed.
        onTouchListener = View.OnTouchListener { view, event ->
            val focus = findViewById<ImageView>(R.id.scan_focus)
            focus.visibility = View.VISIBLE
            val x = event.rawX.toInt()
            val y = event.rawY.toInt()
            MyLog.v("${TAG}用户点击聚焦位置:x=${x}y=$y")
            val map = HashMap<String, Any>()
            map["x"] = x
            map["y"] = y
            MyLog.v("xs_c_id_scan_user_touch")
            val params = focus.layoutParams as RelativeLayout.LayoutParams
            val focusSize = com.megvii.idcardlib.R.dimen.scan_focus_size
            // Centers the marker on the touch: with a 120 px marker and a touch at y=900,
            // topMargin becomes 840.
            params.topMargin = y - resources.getDimensionPixelSize(focusSize) / 2
            params.leftMargin = x - resources.getDimensionPixelSize(focusSize) / 2
            focus.layoutParams = params
            val animation = findViewById<ImageView>(R.id.scan_focus_animation)
            animation.clearAnimation()
            animation.visibility = View.GONE
            findViewById<View>(R.id.scan_focus_animation_fixed).visibility = View.GONE
            mHandler.removeCallbacks(mRunnable)
            val camera = mICamera
            if (camera != null) {
                // A failing focus request is only logged, so a touch never ends the scan.
                try {
                    camera.focusOnTouch(event)
                    MyLog.v("${TAG}focusOnTouch")
                } catch (e: Exception) {
                    e.printStackTrace()
                    MyLog.warn(e)
                }
            }
            false
        }
    }

    /**
     * Converts the indicator rectangle from view pixels to pixels of the rotated frame, which is
     * cameraHeight wide and cameraWidth tall, assuming the preview is scaled to cover the view and
     * centred.
     */
    private fun getRoi(roi: Rect): Rect {
        val newRoi = Rect(roi)
        val height = mIndicatorView!!.height
        val width = mIndicatorView!!.width
        // Aspect ratio of the rotated frame, e.g. 1080 / 1920 = 0.5625 for a 1920×1080 preview.
        val surfaceProportion = mICamera!!.cameraHeight
            .toFloat() / mICamera!!.cameraWidth

        /**
         * Because the preview pictures and shown in the image is rotated 90 degrees, so here contrast isn't the picture height, but width
         */
        var ratioHeight = width.toFloat() / height
        var ratioWidth = 1f
        // When the view is narrower than the frame, the frame fits the view height and overflows
        // sideways; otherwise it fits the width and overflows vertically. A 1080×2000 view gives
        // 0.54 < 0.5625, so ratioHeight becomes 0.5625 / 0.54 ≈ 1.0417.
        if (ratioHeight < surfaceProportion) {
            ratioHeight = surfaceProportion / ratioHeight
        } else {
            ratioWidth = ratioHeight / surfaceProportion
            ratioHeight = 1f
        }
        // Displayed image size in view pixels: continuing the example, wRatio ≈ 1.0417 × 1080 ≈
        // 1125 and hRatio = 2000.
        val wRatio = ratioHeight * width
        val hRatio = ratioWidth * height

        /*
         * The upper left corner of a catercorner offset, thus converting the coordinate origin is upper left coordinates, converted to below
         * Coordinates, then exchange the x and y coordinates, to achieve coordinate rotation 90 degrees, and finally converted to a new origin
         * In the lower left corner coordinates, and we need to actual (phase) relative to the mobile phone
         * For picture size, so the final coordinates and corresponding amendments
         */
        val wOffset = (width - wRatio) / 2
        // Offsets are negative on the overflowing side: (1080 − 1125) / 2 = −22.5 horizontally and
        // 0 vertically.
        val hOffset = (height - hRatio) / 2
        // Frame pixels per view pixel; despite the names, yRatio scales horizontal values: 1080 /
        // 1125 = 0.96 and 1920 / 2000 = 0.96.
        val yRatio = mICamera!!.cameraHeight / wRatio
        val xRatio = mICamera!!.cameraWidth / hRatio
        val r = newRoi.right
        val l = newRoi.left
        val b = newRoi.bottom
        val t = newRoi.top
        // Shifts each edge by the offset and scales it, e.g. left 108 becomes (108 + 22.5) × 0.96
        // ≈ 125.
        val x = (l - wOffset) * yRatio
        val y = (t - hOffset) * xRatio
        newRoi.left = x.toInt()
        // Right and bottom come from the scaled width and height added to the new left and top.
        newRoi.right = (x + (r - l) * yRatio).toInt()
        newRoi.top = y.toInt()
        newRoi.bottom = (y + (b - t) * xRatio).toInt()
        return newRoi
    }

    /**
     * Creates the beep player at most once, and only when beeping is enabled; if loading the raw
     * resource throws, the player stays null and playBeepSoundAndVibrate skips the sound.
     */
    private fun initBeepSound() {
        if (mPlayBeep && mMediaPlayer == null) {
            // Makes the hardware volume keys adjust the music stream the beep plays on.
            volumeControlStream = AudioManager.STREAM_MUSIC
            mMediaPlayer = MediaPlayer()
            mMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            val file = resources.openRawResourceFd(R.raw.beep)
            try {
                mMediaPlayer?.setDataSource(file.fileDescriptor, file.startOffset,
                    file.length)
                file.close()
                mMediaPlayer?.prepare()
            } catch (e: IOException) {
                mMediaPlayer = null
            }
        }
    }

    /**
     * Opens the camera if needed, waits for the indicator to be laid out, then starts preview,
     * routes frames to this activity and scales the surface to match the indicator.
     */
    private fun initCamera(surfaceHolder: SurfaceHolder?) {
        Log.d(TAG, "initCamera start")
        MyLog.v("${TAG}initCamera start")
        if (mICamera == null) {
            MyLog.v("${TAG}mICamera == null")
            return
        }
        if (mICamera?.mCamera == null) {
            MyLog.v("$TAG mICamera.openCamera")
            // Open is tried only when no camera is held, so repeated startScan calls reuse the
            // open camera.
            mICamera?.openCamera(this, surfaceHolder)
        }
        if (mICamera?.mCamera == null) {
            MyLog.v("$TAG mICamera.mCamera == null")
            return
        }
        // getRoi and the transform need real sizes; with a zero size the method retries once from
        // the first global layout, and the listener removes itself so it fires only once.
        if (mIndicatorView != null && (mIndicatorView!!.width == 0 || mIndicatorView!!.height == 0)) {
            MyLog.v("${TAG}mIndicatorView width or height == 0")
            mIndicatorView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mIndicatorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    MyLog.v("${TAG}mIndicatorView onGlobalLayout retry initCamera")
                    initCamera(surfaceHolder)
                }
            })
            return
        }
        MyLog.v("${TAG}startPreview")
        mICamera?.startPreview()
        // startDetect receives this activity, which implements Camera.PreviewCallback and feeds
        // onPreviewFrame into the frame queue.
        mICamera?.startDetect(this)
        // The 3×3 values hold translation at indices 2 and 5 and scale at MSCALE_X and MSCALE_Y;
        // applying them to the SurfaceView moves and stretches the preview to fit the indicator.
        val matrix = mICamera?.calculateSurfaceHolderTransform(
            mIndicatorView!!.width, mIndicatorView!!.height)
        val f = FloatArray(9)
        matrix?.getValues(f)
        val surfaceView = findViewById<SurfaceView>(R.id.idcardscan_layout_surface)
        surfaceView.translationX = f[2]
        surfaceView.translationY = f[5]
        surfaceView.scaleX = f[Matrix.MSCALE_X]
        surfaceView.scaleY = f[Matrix.MSCALE_Y]
        surfaceView.invalidate()
        MyLog.v("${TAG}surfaceView.invalidate")
        // Schedules the focus reminder 15000 ms after preview starts; a touch on the frame or any
        // result screen removes it.
        mHandler.postDelayed(mRunnable, 15000)
        // Touch focus is enabled only once preview runs; stopScan detaches it again.
        mImgFrame?.setOnTouchListener(onTouchListener)
        MyLog.v("${TAG}initCamera end")
    }

    /**
     * Resets the hint pause and timer, shows the hint for the side named by resId, opens the
     * camera and starts a new decoding thread.
     */
    private fun startScan(resId: Int) {
        mPauseUpdateErrorHint = false
        mScanStartTime = System.currentTimeMillis()
        mOperationHint?.visibility = View.VISIBLE
        mLayoutResult?.visibility = View.GONE
        mBtnScan!!.visibility = View.GONE
        mLayoutBtns!!.visibility = View.GONE
        mOperationHint?.setText(resId)
        // Only the front hint text selects the front picture; any other resId shows the back
        // picture.
        if (R.string.id_card_scan_positive_hint == resId) {
            mImgHint!!.setImageResource(R.mipmap.id_tip_front)
        } else {
            mImgHint!!.setImageResource(R.mipmap.id_tip_back)
        }
        val params = mImgHint?.layoutParams as RelativeLayout.LayoutParams
        params.width = resources.getDimensionPixelSize(com.megvii.idcardlib.R.dimen.id_hint_width)
        mImgHint?.layoutParams = params
        mTxtResultHint?.text = ""
        initCamera(mHolder)
        // An older decoder still blocked in take is interrupted, which ends its loop through
        // InterruptedException, so just one thread reads the queue.
        if (mDecoderThread != null && mDecoderThread!!.isAlive) {
            mDecoderThread?.interrupt()
        }
        // Each scan needs a new thread, because a DecodeThread exits after its first valid result.
        mDecoderThread = DecodeThread()
        mDecoderThread?.start()

        // Enable beep and vibration
        mPlayBeep = true
        // Beeping is turned off unless the ringer is in normal mode; vibration is always enabled.
        val audio = getSystemService(AUDIO_SERVICE) as AudioManager
        if (audio.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
            mPlayBeep = false
        }
        initBeepSound()
        mVibrate = true
    }

    /**
     * Leaves scanning mode on screen: hides the error hint and focus visuals, shows the result
     * layout, cancels the reminder and detaches touch focus; it does not stop the preview.
     */
    private fun stopScan() {
        mErrorHint!!.visibility = View.GONE
        mLayoutResult?.visibility = View.VISIBLE
        findViewById<View>(R.id.scan_focus).visibility = View.GONE
        val animation = findViewById<ImageView>(R.id.scan_focus_animation)
        animation.clearAnimation()
        animation.visibility = View.GONE
        findViewById<View>(R.id.scan_focus_animation_fixed).visibility = View.GONE
        mHandler.removeCallbacks(mRunnable)
        mImgFrame?.setOnTouchListener(null)
    }

    /**
     * 设置加载相关界面 (动画、显示文字等)
     *
     * @param resId 提示信息
     */
    private fun loading(resId: Int) {
        // Returns when the views are not yet bound; otherwise clears the focus visuals and spins
        // the result icon.
        if (mImgResult == null) {
            return
        }
        // One full turn per 1000 ms, linear and endless, until a setResult overload sets the
        // animation to null.
        val animation: Animation = RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 1000
        animation.repeatCount = Animation.INFINITE
        animation.interpolator = LinearInterpolator()
        mImgResult?.setImageDrawable(resources.getDrawable(R.mipmap.scan_loading))
        findViewById<View>(R.id.scan_focus).visibility = View.GONE
        val animationFocus = findViewById<ImageView>(R.id.scan_focus_animation)
        animationFocus.clearAnimation()
        animationFocus.visibility = View.GONE
        findViewById<View>(R.id.scan_focus_animation_fixed).visibility = View.GONE
        mHandler.removeCallbacks(mRunnable)
        mImgResult?.animation = animation
        mTxtResult?.setText(resId)
        mTxtResultHint?.text = ""
        animation.startNow()
    }

    /**
     * 设置结果
     *
     * @param drawableId    图标资源id
     * @param txtResId      图标下方显示资源id
     * @param txtResultHint 说明文字显示资源id
     * @param btnTxtId      按钮文字资源id
     */
    private fun setResult(
        drawableId: Int, txtResId: Int, txtResultHint: Int,
        btnTxtId: Int,
    ) {
        // A zero argument means none: txtResultHint 0 clears the hint text, and btnTxtId 0 shows
        // the two-button layout instead of the single scan button, as the time-out screen does.
        if (mImgResult == null) {
            return
        }
        mImgResult?.animation = null
        mImgResult?.setImageDrawable(resources.getDrawable(drawableId))
        findViewById<View>(R.id.scan_focus).visibility = View.GONE
        val animation = findViewById<ImageView>(R.id.scan_focus_animation)
        animation.clearAnimation()
        animation.visibility = View.GONE
        findViewById<View>(R.id.scan_focus_animation_fixed).visibility = View.GONE
        mHandler.removeCallbacks(mRunnable)
        mImgHint?.setImageResource(R.mipmap.watermark)
        // The authorization failure screen shows no hint image at all, since setImageResource(0)
        // clears it.
        if (R.string.id_card_authorize_failed == txtResId) {
            // Authorization failed: clear the watermark
            mImgHint?.setImageResource(0)
        }
        val dm = windowManager.defaultDisplay.width
        val width = (dm * IDCardIndicator.SHOW_CONTENT_RATIO).toInt()
        val params = mImgHint?.layoutParams as RelativeLayout.LayoutParams
        params.width = width
        mImgHint?.layoutParams = params
        mTxtResult!!.setText(txtResId)
        if (txtResultHint == 0) {
            mTxtResultHint!!.text = ""
        } else {
            mTxtResultHint!!.setText(txtResultHint)
        }
        if (btnTxtId == 0) {
            mLayoutBtns?.visibility = View.VISIBLE
        } else {
            mBtnScan?.visibility = View.VISIBLE
            mBtnScan?.setText(btnTxtId)
        }
    }

    /**
     * 设置运行结果
     *
     * @param txtResult 错误信息
     */
    private fun setResult(txtResult: String) {
        // Always a failure screen with the given text and a retry button, whose click goes through
        // the else branch of onClick.
        if (mImgResult == null) {
            return
        }
        mImgResult?.animation = null
        mImgResult?.setImageDrawable(resources.getDrawable(R.mipmap.scan_fail))
        findViewById<View>(R.id.scan_focus).visibility = View.GONE
        val animation = findViewById<ImageView>(R.id.scan_focus_animation)
        animation.clearAnimation()
        animation.visibility = View.GONE
        findViewById<View>(R.id.scan_focus_animation_fixed).visibility = View.GONE
        mHandler.removeCallbacks(mRunnable)
        mImgHint?.setImageResource(R.mipmap.watermark)
        val dm = windowManager.defaultDisplay.width
        val width = (dm * IDCardIndicator.SHOW_CONTENT_RATIO).toInt()
        val params = mImgHint?.layoutParams as RelativeLayout.LayoutParams
        params.width = width
        mImgHint?.layoutParams = params
        mTxtResult?.text = txtResult
        mBtnScan?.visibility = View.VISIBLE
        mBtnScan?.setText(R.string.retry)
    }

    /**
     * Runs on the UI thread when posted by DecodeThread; sound and vibration are checked
     * separately, so either can run alone.
     */
    private fun playBeepSoundAndVibrate() {
        MyLog.v("${TAG}playBeepSoundAndVibrate")
        if (mPlayBeep && mMediaPlayer != null) {
            mMediaPlayer?.start()
        }
        if (mVibrate) {
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(VIBRATE_DURATION)
        }
    }

    /**
     * True for even numbers; an odd negative gives a remainder of -1, so it is caught as odd too.
     */
    fun isEven01(num: Int): Boolean {
        return num % 2 == 0
    }

    /**
     * Consumes frames until one passes the detector or the thread is interrupted; mHasSuccess
     * keeps it from judging more frames after a success.
     */
    private inner class DecodeThread : Thread() {
        var mHasSuccess = false
        override fun run() {
            try {
                while (true) {
                    // take blocks until a frame arrives; a null queue ends the thread.
                    val data = mFrameDataQueue?.take() ?: return
                    if (mHasSuccess) {
                        break
                    }

                    // Frames are rotated by the camera angle, so the width and height passed to
                    // the detector are swapped.
                    val dstData = RotaterUtil.rotate(data, mICamera!!.cameraWidth,
                        mICamera!!.cameraHeight, mICamera!!.getCameraAngle(this@IdentityCardDetectionActivity))
                    val width = mICamera!!.cameraHeight
                    val height = mICamera!!.cameraWidth
                    // Each edge of the region is moved inward to an even coordinate so it never
                    // grows: (125, 33, 955, 557) becomes (126, 34, 954, 556).
                    val roi = this@IdentityCardDetectionActivity.getRoi(mIndicatorView!!.position)
                    if (!isEven01(roi.left)) {
                        roi.left = roi.left + 1
                    }
                    if (!isEven01(roi.top)) {
                        roi.top = roi.top + 1
                    }
                    if (!isEven01(roi.right)) {
                        roi.right = roi.right - 1
                    }
                    if (!isEven01(roi.bottom)) {
                        roi.bottom = roi.bottom - 1
                    }
                    // Judges the rotated frame for the side currently in mSide.
                    val result = mIdCardQualityAssessment!!
                        .getQuality(dstData, width, height, mSide, roi)
                    // On a valid frame the preview stops and the user gets a beep and vibration; a
                    // front crop leads to a button whose text, on click, sets the back side and
                    // calls startScan, while a back crop starts the upload directly from this
                    // thread.
                    if (result!!.isValid) {
                        MyLog.v("${TAG}DecodeThread:run:result.isValid")
                        mHasSuccess = true
                        mICamera?.stopPreview()
                        runOnUiThread {
                            playBeepSoundAndVibrate()
                        }
                        if (mSide == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT) {
                            // After the front scanning success
                            mFrontImgData = result.croppedImageOfIDCard()
                            runOnUiThread {
                                MyLog.v("${TAG}DecodeThread:run:扫描人像面成功,继续扫描国徽面")
                                stopScan()
                                setResult(R.mipmap.scan_success, R.string.id_card_scan_positive_success, 0,
                                    R.string.id_card_scan_negative_btn)
                            }
                        } else {
                            // After the full completion of scanning
                            MyLog.v("${TAG}DecodeThread:run:全部扫描完成")
                            mBackImgData = result.croppedImageOfIDCard()
                            handleScanSuccess()
                        }
                        // Ends the thread after the first valid frame.
                        break
                    } else {
                        MyLog.v("${TAG}DecodeThread:run:result.isInValid")
                        val errorType = result.fails
                        if (errorType != null) {
                            // If there is more than one error, use the second one
                            val type = if (errorType.size > 1) errorType[1] else errorType[0]
                            MyLog.v("${TAG}DecodeThread:run:result.errType=$type")
                            // While the pause flag is clear, the UI thread either ends a
                            // manual-upload scan after the time limit or shows the failure as
                            // text, leaving the focus tip in place while its animation runs.
                            if (!mPauseUpdateErrorHint) {
                                runOnUiThread {
                                    if (Settings.getInstance(this@IdentityCardDetectionActivity).manualUpload
                                        && System.currentTimeMillis() - mScanStartTime > SCAN_TIME_LIMIT) {
                                        mICamera?.stopPreview()
                                        stopScan()
                                        setResult(R.mipmap.scan_fail, R.string.id_card_time_out,
                                            R.string.id_card_time_out_hint, 0)
                                    } else {
                                        mErrorHint?.visibility = View.VISIBLE
                                        if (findViewById<ImageView>(R.id.scan_focus_animation).visibility != View.VISIBLE) {
                                            mErrorHint?.text = Util.errorType2HumanStr(type, mSide)
                                        }
                                    }
                                }
                                // For highlight, tilt, shadow and wrong side, the current hint is
                                // held for 3 s so it stays readable; the flag is set here and
                                // cleared on the main thread.
                                if (type == IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_SPECULARHIGHLIGHT || type == IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_TILT || type == IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_SHADOW || type == IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_WRONGSIDE) {
                                    // Pause error hint updates for 3 seconds
                                    mPauseUpdateErrorHint = true
                                    mHandler.postDelayed({ mPauseUpdateErrorHint = false }, 3000)
                                }
                            }
                        }
                    }
                }
            } catch (e: InterruptedException) {
                // Interrupts from startScan or onDestroy arrive here while the thread is blocked
                // in take.
                MyLog.warn(e)
            }
        }
    }

    /**
     * Re-runs the upload with the crops already stored, off the main thread; onClick starts it for
     * retry when authorized.
     */
    private inner class SuccessThread : Thread() {
        override fun run() {
            handleScanSuccess()
        }
    }

    // SurfaceHolder.Callback
    override fun surfaceCreated(holder: SurfaceHolder) {}

    /**
     * Surface callbacks do nothing; the camera is opened through startScan and initCamera instead.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}
    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    // Camera.PreviewCallback
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        // offer does not block; while a frame waits in the one-slot queue, new frames are
        // discarded.
        mFrameDataQueue?.offer(data)
    }

    /**
     * Builds the reminder and touch listener before anything can post or attach them, then either
     * shows the privacy dialog or clears needCheckPolicy for onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyLog.v("$TAG onCreate")
        initFocusRemindAnimation()
        initOnTouchListener()
        if (miOrderModel != null) {
            if (miOrderModel?.extra?.privacy_data != null) {
                showPrivacyDialog()
            } else {
                // onResume, which follows at once, checks permission now that the policy is settled.
                needCheckPolicy = false
            }
        } else {
            // Without an order model the caller gets code 1009 and the screen closes.
            callbackActivityResult(this, 1009, "实名订单信息获取失败")
            finish()
        }
    }

    /**
     * Shows the server's privacy text only when both title and content are non-empty; otherwise
     * goes straight to the permission check.
     */
    private fun showPrivacyDialog() {
        val privacyData = miOrderModel?.extra?.privacy_data
        if (privacyData != null && !TextUtils.isEmpty(privacyData.title) && !TextUtils.isEmpty(privacyData.content)) {
            needCheckPolicy = true
            val dlg = BottomDialogNew(this)
            dlg.setTitle(privacyData.title)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dlg.setMessage(Html.fromHtml(privacyData.content, Html.FROM_HTML_MODE_LEGACY))
            } else {
                dlg.setMessage(Html.fromHtml(privacyData.content))
            }
            // The dialog cannot be dismissed, so only its buttons decide: confirm clears
            // needCheckPolicy and checks permissions, cancel reports code 1016 and finishes.
            dlg.setCancelable(false);
            dlg.setPositiveButton(R.string.confirm) { dialog: DialogInterface?, which: Int ->
                needCheckPolicy = false
                checkPermission()
                MyLog.v("$TAG xs_c_id_scan_refresh_policy_ok")
            }
            dlg.setNegativeButton(R.string.cancel) { dialog: DialogInterface?, which: Int ->
                MyLog.v("$TAG xs_c_id_scan_refresh_policy_cancel")
                callbackActivityResult(this, 1016, "实名认证隐私弹窗被拒绝")
                finish()
            }
            dlg.show()
        }else{
            needCheckPolicy = false
            checkPermission()
        }
    }

    /**
     * Checks the camera permission by default, or the full server list when one is supplied, which
     * replaces the default entirely.
     */
    private fun checkPermission() {
        val permissions: MutableList<String> = mutableListOf(Manifest.permission.CAMERA) // 验证需要获取的权限
        val modelList = ArrayList<MiPermissionModel>()
        modelList.add(MiPermissionModel(Manifest.permission.CAMERA, "相机", "用于实名认证服务"))
        val permissionData = miOrderModel?.extra?.permission_data
        if (miOrderModel != null && miOrderModel?.extra != null && permissionData != null && permissionData.isNotEmpty()) {
            val dataList = miOrderModel?.extra!!.permission_data!!
            modelList.clear()
            //替换默认权限列表为服务端下发的权限列表
            for (data in dataList) {
                modelList.add(MiPermissionModel(data.permission_id, data.permission_name, data.permission_description))
            }
        }
        val manager = MiPermissionUtil.manager
            .checkPermissions(
                this,
                modelList,
                MiPermissionConstants.REQUEST_CODE_ID_CARD_CAMERA,
                object : MiPermissionDialog.MiPermissionListener {
                    // Cancelling the permission dialog acts like pressing back.
                    override fun onPermissionCancel() {
                        onBackPressed()
                    }

                    override fun onPermissionAgree(permissions: Array<String>) {
                    }
                })
        // 0 runs init at once; 2 opens the settings dialog and reports 1012 if confirmed; other
        // values take no action here, and onRequestPermissionsResult handles replies carrying the
        // same request code.
        if (manager == 0) {
            //权限已授予
            init()
        } else if (manager == 2) {
            //不再询问
            showPermissionSettingsDialog = true
            MiPermissionUtil.manager.showPermissionSettingsDialog(this, "相机") { isConfirm ->
                if (isConfirm) {
                    callbackActivityResult(this, 1012, "申请实名认证所需权限被拒绝")
                    finish()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MiPermissionConstants.REQUEST_CODE_ID_CARD_CAMERA) {
            // The first denied permission decides the outcome and returns. init runs only if none
            // was denied, and not for the empty arrays of an interrupted request.
            if (grantResults.isEmpty()) return
            grantResults.forEachIndexed { i, grant ->
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    //权限拒绝了
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]!!)) {
                        //不再询问
                        showPermissionSettingsDialog = true
                        // For a permission the system will no longer ask for, the settings dialog
                        // is shown and its flag keeps onResume from asking again.
                        MiPermissionUtil.manager.showPermissionSettingsDialog(this, "相机") { isConfirm ->
                            if (isConfirm) {
                                callbackActivityResult(this, 1012, "申请实名认证所需权限被拒绝")
                                finish()
                            }
                        }
                    } else {
                        // A plain denial reports code 1012 and ends the screen.
                        callbackActivityResult(this, 1012, "申请实名认证所需权限被拒绝")
                        finish()
                    }
                    return
                }
            }
            init()
        }
    }

    /**
     * Resets the entry time and re-checks permissions on each resume, which reruns init when
     * granted, so returning from settings or from the background restarts authorization and
     * scanning.
     */
    override fun onResume() {
        super.onResume()
        mEnterPageTime = System.currentTimeMillis()
        if (!mIsVerifySucceed && !needCheckPolicy && !showPermissionSettingsDialog) {
            checkPermission()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The camera is closed on every stop; the next onResume reopens it through init, and clearing
     * the settings flag lets that resume check permissions again.
     */
    override fun onStop() {
        super.onStop()
        if (!mIsVerifySucceed) {
            val stopTime = System.currentTimeMillis()
            val time = stopTime - mEnterPageTime
            val timeSeconds = time / 1000
        }
        mICamera?.closeCamera()
        showPermissionSettingsDialog = false
        mHandler.removeCallbacks(mRunnable)
    }

    /**
     * Cancels both network scopes, interrupts and joins both threads on the main thread, then
     * releases the detector and the beep player.
     */
    override fun onDestroy() {
        super.onDestroy()
        authScope?.cancel()
        verifyTaskScope?.cancel()
        if (mDecoderThread != null) {
            mDecoderThread?.interrupt()
            try {
                mDecoderThread?.join()
                mDecoderThread = null
            } catch (e: InterruptedException) {
                MyLog.warn(e)
            }
        }
        if (mSuccessThread != null) {
            mSuccessThread?.interrupt()
            try {
                mSuccessThread?.join()
                mSuccessThread = null
            } catch (e: InterruptedException) {
                MyLog.warn(e)
            }
        }
        if (mIdCardQualityAssessment != null) {
            mIdCardQualityAssessment?.release()
            mIdCardQualityAssessment = null
        }
        if (mMediaPlayer != null) {
            mMediaPlayer?.release()
            mMediaPlayer = null
        }
    }

    /**
     * The scan button's current text picks the action: scan-back text starts the back side,
     * scan-again restarts the front, next checks the order, back finishes, and any other text,
     * retry included, re-uploads or re-authorizes.
     */
    override fun onClick(view: View) {
        val map = HashMap<String, String>()
        when (view.id) {
            R.id.btn_back -> {
                onBackPressed()
                map["action"] = "返回按钮"
            }
            R.id.btn_scan -> {
                val btnText = mBtnScan?.text.toString()
                map["action"] = "扫描按钮"
                map["btn_text"] = btnText
                if (TextUtils.equals(btnText, getString(R.string.id_card_scan_negative_btn))) {
                    mSide = IDCardAttr.IDCardSide.IDCARD_SIDE_BACK
                    startScan(R.string.id_card_scan_negative_hint)
                    map["action_info"] = "点击扫描国徽面"
                } else if (TextUtils.equals(btnText, getString(R.string.id_card_scan_again_btn))) {
                    mSide = IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT
                    startScan(R.string.id_card_scan_positive_hint)
                    map["action_info"] = "点击扫描人像面"
                } else if (TextUtils.equals(btnText, getString(R.string.next))) {
                    val orderModel = miOrderModel
                    if (orderModel != null) {
                        loading(R.string.mi_authentication_loading_text)
                        // The button is disabled so the order check cannot be sent twice; the view
                        // goes to the callback along with this activity.
                        view.isEnabled = false
                        checkMiOrder(orderModel.order_id, `finally` = IdentityCardCheckCallback(view, this))
                    }
                } else if (TextUtils.equals(btnText, getString(R.string.back))) {
                    map["action_info"] = "返回"
                    finish()
                } else {
                    // Authorized means the failure came from the upload, so only the upload is
                    // repeated; otherwise authorization is run again.
                    if (mIsAuthorized) { // Has obtained the authorization
                        mBtnScan?.visibility = View.GONE
                        // A previous upload thread still running is interrupted before the new one
                        // starts.
                        if (mSuccessThread != null && mSuccessThread!!.isAlive) {
                            mSuccessThread?.interrupt()
                        }
                        mSuccessThread = SuccessThread()
                        mSuccessThread?.start()
                        map["action_info"] = "开启扫描线程"
                    } else { // Authorization not obtained and authorization
                        mBtnScan?.visibility = View.GONE
                        authorize()
                        map["action_info"] = "获取授权"
                    }
                }
            }
            R.id.btn_upload -> {
                // The upload button only logs here.
                MyLog.v("${TAG}打开H5实名认证页面 上传身份证")
                map["action"] = "打开H5上传身份证"
            }
            R.id.btn_scan1 -> {
                map["action"] = "重新扫描身份证"
                // Restarts from the front side, as the scan-again text does.
                mSide = IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT
                startScan(R.string.id_card_scan_positive_hint)
            }
        }
    }
}
