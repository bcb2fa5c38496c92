/*
 * Lets the user confirm or enter an ID-card name and number, submits them encrypted and signed for
 * the current order, and then opens a signature web page or checks the order, depending on the
 * reply. onCreate inflates the layout, binds views through initViews, reads the callback key and
 * prefills both fields from the order's encrypted extras. Tapping confirm clears the inline error
 * and runs submitUserInfo, which validates the input, cancels any earlier request scope, shows a
 * spinning loader and posts on the main dispatcher. After signing, onActivityResult either checks
 * the order or reports a pause to the callback and finishes. The loader views and the request
 * scope are shared state, and onDestroy releases both.
 */
package com.xiaomi.mimobile.authentication.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.MiAuthenticationCallbackManager
import com.xiaomi.mimobile.authentication.R
import com.xiaomi.mimobile.authentication.model.MiOrderModel
import com.xiaomi.mimobile.authentication.model.MiOrderResultModel
import com.xiaomi.mimobile.authentication.util.EncryptionAndSignUtil
import com.xiaomi.mimobile.baselib.util.EncryptionUtils
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.Post
import com.xiaomi.mimobile.mihttp.net.scope.AndroidScope
import com.xiaomi.mimobile.mihttp.net.utils.scope
import com.xiaomi.mimobile.mihttp.net.utils.scopeNetLife
import kotlinx.coroutines.Dispatchers

/**
 * 用户信息确认页面
 * 该页面用于用户确认或补充个人信息
 */
class UserInfoConfirmActivity : MiAuthenticationBaseActivity() {

    /** Edit text for user name input*/
    private lateinit var userInfoNameEdit: EditText

    /** Clear view for name input*/
    private lateinit var userInfoNameClearView: ImageView

    /** Edit text for user ID input*/
    private lateinit var userInfoId: EditText

    /** Error text view for confirmation errors*/
    private lateinit var userInfoErrorText: TextView

    /** Button to confirm user information*/
    private lateinit var userInfoConfirmBtn: Button

    /** HTTP coroutine scope for submitting user info*/
    private var miSubmitUserInfoScope: AndroidScope? = null
    
    /** Loading parent layout*/
    private var mLoadingParent: LinearLayout? = null
    
    /** Loading progress view*/
    private var mLoadingView: ImageView? = null
    
    /** Loading text view*/
    private var mLoadingText: TextView? = null
    
    /** Key for looking up the authentication callback*/
    private var callbackKey: Int = -1
    

    /**
     * 初始化页面视图组件和事件监听器
     */
    private fun initViews() {
        // Views must be bound here before onCreate prefills them, because reading a lateinit field
        // before it is assigned throws.
        userInfoNameEdit = findViewById(R.id.user_info_name)
        userInfoNameClearView = findViewById(R.id.iv_close)
        
        // 为用户姓名输入框添加文本变化监听器，动态显示/隐藏清除按钮
        userInfoNameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            
            override fun afterTextChanged(editable: Editable?) {
                editable?.let {
                    // INVISIBLE rather than GONE keeps the icon's space, so the field does not
                    // shift as text appears or disappears; a null editable leaves visibility
                    // unchanged.
                    userInfoNameClearView.visibility = if (it.isNotEmpty()) View.VISIBLE else View.INVISIBLE
                }
            }
        })
        
        userInfoId = findViewById(R.id.user_info_id)

        userInfoErrorText = findViewById(R.id.user_info_confirm_error)
        userInfoConfirmBtn = findViewById(R.id.user_info_confirm)
        userInfoConfirmBtn.setOnClickListener {
            // Clearing the old error first means a stale server message is not left showing while
            // a new request runs or when validation stops early with a toast.
            userInfoErrorText.visibility = View.INVISIBLE
            userInfoErrorText.text = ""
            submitUserInfo()
        }


        mLoadingParent = findViewById(R.id.mi_authentication_loading_parent)
        mLoadingView = findViewById(R.id.mi_authentication_loading)
        mLoadingText = findViewById(R.id.mi_authentication_loading_text)
        
        // 设置清除按钮点击事件，清空用户姓名输入框
        userInfoNameClearView.setOnClickListener {
            // Setting empty text fires afterTextChanged above, which hides this icon again.
            userInfoNameEdit.setText("")
        }
        
        val backButton = findViewById<ImageView>(R.id.back)
        backButton.setOnClickListener {
            onBackPressed()
        }
    }
    
    /**
     * 开始加载动画并显示加载界面
     */
    private fun startLoading() {
        val loadingParentLayout = mLoadingParent
        val loadingImageView = mLoadingView

        // Both the parent and the image are needed to show the loader; if either was not found in
        // the layout, nothing is shown and no animation starts.
        if (loadingParentLayout == null || loadingImageView == null) {
            return
        }

        // 显示加载布局并设置旋转动画
        loadingParentLayout.visibility = View.VISIBLE
        // The pivot at 0.5 of the view's own size spins the icon around its centre; 1000 ms per
        // 360 degrees with a linear interpolator gives a steady 0.36 degrees per ms, repeated
        // until stopLoading clears it.
        val rotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }

        loadingImageView.setImageDrawable(resources.getDrawable(R.mipmap.mi_environment_check_loading_icon))
        loadingImageView.animation = rotateAnimation
        mLoadingText?.text = getString(R.string.user_info_confirm_loading_txt)
        rotateAnimation.startNow()
    }
    
    /**
     * 停止加载动画并隐藏加载界面
     */
    private fun stopLoading() {
        // Each step is null-guarded, so this also works when loading never started, which
        // onDestroy relies on.
        mLoadingView?.animation = null
        mLoadingParent?.visibility = View.GONE
    }

    /**
     * 提交用户信息到服务器进行验证
     */
    private fun submitUserInfo() {
        // Trimming makes whitespace-only input count as empty; for example "  " becomes "" and
        // triggers the toast below.
        val userName = userInfoNameEdit.text.toString().trim()
        val userId = userInfoId.text.toString().trim()
        
        if (userName.isEmpty()) {
            Toast.makeText(this, "身份证姓名不能为空", Toast.LENGTH_SHORT).show()
            return
        }

        if (userId.isEmpty()) {
            Toast.makeText(this, "身份证号码不能为空", Toast.LENGTH_SHORT).show()
            return
        }

        // Cancelling the previous scope means repeated taps leave only the latest request running,
        // so only one reply drives navigation.
        miSubmitUserInfoScope?.cancel()
        MiLogan.v(TAG + " submitUserInfo miSubmitUserInfoScope?.cancel()")
        // The main dispatcher lets the block update views directly between suspension points.
        miSubmitUserInfoScope = scopeNetLife(dispatcher = Dispatchers.Main) {
            startLoading()
            
            val url = "/identity/submit_confirm_identity_info_result"
            val userInfoResult = Post<MiResponse<MiOrderResultModel>>(url) {
                // The first map carries the order identifiers, which are null when there is no
                // order model, and the second carries the entered name and ID number; the helper's
                // result becomes the JSON body.
                json(
                    EncryptionAndSignUtil.executeEncryptionAndSign(
                        mapOf(
                            "requestId" to miOrderModel?.request_id,
                            "orderId" to miOrderModel?.order_id
                        ),
                        mapOf(
                            "name" to userName,
                            "identityCode" to userId,
                        )
                    )
                )
                MiLogan.v(TAG + " submitUserInfo Post json build")
            }.await()
            MiLogan.v(TAG + "submitUserInfo:response " + userInfoResult)
            // A rtnCode of 0 counts as success; any other code shows the server's rtnMsg inline
            // and leaves the form editable for another try.
            if (userInfoResult.rtnCode == 0) {
                val signatureUrl = userInfoResult.data?.signatureUrl
                // A signature URL means signing still has to happen; without one the order is
                // checked directly, and on that path the loader is not stopped here.
                if (!signatureUrl.isNullOrEmpty()) {
                    stopLoading()
                    MiLogan.v(TAG, TAG + " signatureUrl=" + signatureUrl)
                    try {
                        // The web page class is looked up by name at run time, so this module does
                        // not reference it at compile time; if the lookup or launch throws, the
                        // catch below logs it and shows a toast.
                        val intent = android.content.Intent(this@UserInfoConfirmActivity, Class.forName("com.xiaomi.mimobile.business.ui.WebViewActivity"))
                        intent.putExtra("URL_KEY", signatureUrl)
                        intent.putExtra("ORDER_ID", miOrderModel?.order_id)
                        intent.putExtra("IS_SIGNATURE_URL", true)
                        // The request code must match the check in onActivityResult, or the
                        // signature result is dropped.
                        startActivityForResult(intent, MiAuthenticationInterface.REQUEST_CODE_SIGNATURE)
                    } catch (e: Exception) {
                        MiLogan.e(TAG, TAG + " Failed to start WebViewActivity: " + e.message)
                        Toast.makeText(this@UserInfoConfirmActivity, "打开签名页面失败", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    MiLogan.d(TAG, "signatureUrl.isNullOrEmpty")
                    // When miOrderModel is null, no check is made.
                    miOrderModel?.let { checkMiOrder(it.order_id) }
                }
            } else {
                stopLoading()
                userInfoErrorText.visibility = View.VISIBLE
                userInfoErrorText.text = userInfoResult.rtnMsg
            }
        }.catch { e ->
            MiLogan.v(TAG + " submitUserInfo:catch: " + e.message)
            // Any failure in building, sending or awaiting the request hides the loading view
            // and shows a generic error inline, so the user can tap confirm again.
            scope {
                // This is the same reset as the non-zero rtnCode branch, but with a fixed message
                // instead of the server's.
                stopLoading()
                userInfoErrorText.visibility = View.VISIBLE
                userInfoErrorText.text = "提交失败，请稍后重试"
            }
        }
    }
    
    /**
     * Activity 结果回调处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MiLogan.v(TAG + " onActivityResult requestCode=$requestCode, resultCode=$resultCode")
        
        // Results for any other request code only reach super.
        if (requestCode == MiAuthenticationInterface.REQUEST_CODE_SIGNATURE) {
            when (resultCode) {
                RESULT_OK -> {
                    // 签名完成
                    MiLogan.d(TAG + " signature completed, checking order")
                    // This is the same check as the no-URL path in submitUserInfo, reached once
                    // the user has signed.
                    miOrderModel?.let { checkMiOrder(it.order_id) }
                }
                RESULT_CANCELED -> {
                    // 用户取消签名
                    MiLogan.d(TAG + " signature cancelled, user can retry")
                    // Cancelling signing reports code 1017 to the callback registered under
                    // callbackKey, then closes the page with RESULT_OK and no data, so the router
                    // closes without reporting a cancel of its own. Other result codes are
                    // ignored, and the page stays open.
                    MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
                        ?.onResponse(1017, "协议签署暂停", "")
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }
    


    /**
     * Activity 创建回调
     * 初始化页面视图并显示用户信息
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.auth_activity_user_info_confirm)
        initViews()
        

        // 获取启动时传入的回调key
        callbackKey = intent.getIntExtra("MI_AUTHENTICATION_CALLBACK_KEY", -1)

        // Prefilling runs after initViews, so the TextWatcher is already attached and a restored
        // name makes the clear icon visible.
        miOrderModel?.let { order ->
            val userCode = order.extra.user_code
            if (!userCode.isNullOrEmpty()) {
                // Disable focus for user ID input and show decrypted user ID
                userInfoId.isFocusable = false
                userInfoId.isFocusableInTouchMode = false
                // The stored ID number arrives encrypted and is decrypted for display; with focus
                // removed the user cannot change it, while the name stays editable.
                val decryptUserCode = EncryptionUtils.decryptByRsaNative(this, userCode)
                userInfoId.setText(decryptUserCode)
            } else {
                // Enable focus for user ID input when no existing code
                userInfoId.isFocusable = true
                // Focus is enabled explicitly so the user can type an ID number when the order has
                // none.
                userInfoId.isFocusableInTouchMode = true
            }

            // Decrypt and display user name if available
            val userName = order.extra.user_name
            if (!userName.isNullOrEmpty()) {
                val decryptUserName = EncryptionUtils.decryptByRsaNative(this, userName)
                userInfoNameEdit.setText(decryptUserName)
            }
        }
        
    }

    /**
     * Activity 销毁回调
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the in-flight request stops a late reply from navigating or touching views of
        // a destroyed activity; the loader is then hidden.
        miSubmitUserInfoScope?.cancel()
        stopLoading()
    }

    companion object {

        /** Log tag for user info confirmation activity*/
        private const val TAG = "XM-UserInfoConfirmActivity:"

        /**
         * Start the user info confirmation activity
         * @param activity Calling activity for starting the new activity
         * @param requestCode Request code for activity result handling
         * @param miOrderModel Mi order data model
         * @param callbackKey Callback key
         */
        @JvmStatic
        fun startActivity(activity: Activity, requestCode: Int, miOrderModel: MiOrderModel, callbackKey: Int = -1) {
            // The explicit intent carries the order model and callback key, and the extra key
            // matches the one onCreate reads; the outcome returns to the caller's onActivityResult
            // under requestCode.
            val intent = Intent()
            intent.setClass(activity, UserInfoConfirmActivity::class.java)
            intent.putExtra("MI_ORDER_MODEL_KEY", miOrderModel)
            // 传递回调key
            intent.putExtra("MI_AUTHENTICATION_CALLBACK_KEY", callbackKey)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
