/*
 * Runs a real-name authentication session: it reads the caller's callback key and either a request
 * model or an existing order ID from the launching Intent, then creates or queries an order on the
 * server. Depending on the order, it reports the result or hands off to step pages through
 * processAuthAction. Each step page's result returns through onActivityResult. Successful results
 * go to processData, which may open a signature web page and, once signing is done, query the
 * order again. Every terminal path reports a numeric code through the callback registered under
 * callbackKey and then finishes the page. A static reference keeps only one router alive at a
 * time.
 */
package com.xiaomi.mimobile.authentication

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.model.MiAuthOrderRequestModel
import com.xiaomi.mimobile.authentication.model.MiOrderModel
import com.xiaomi.mimobile.authentication.ui.MiAuthenticationInterface
import com.xiaomi.mimobile.authentication.util.MiSDKResponseCode
import com.xiaomi.mimobile.mihttp.net.scope.AndroidScope

import java.util.concurrent.CancellationException

/**
 * 实名认证路由页面：创建或查询实名订单，并分发到各认证步骤
 */
class MiAuthenticationRouterActivity : AppCompatActivity(), MiAuthenticationInterface {

    /**
     * Views of the loading overlay, bound in initViews; startLoading and stopLoading check them
     * for null before use.
     */
    private var mLoadingParent: LinearLayout? = null
    private var mLoadingView: ImageView? = null
    private var mLoadingText: TextView? = null

    /**
     * Request used to create a new order; only read when no order ID was passed in.
     */
    private var miAuthOrderRequestModel: MiAuthOrderRequestModel? = null
    /**
     * Empty means no order exists yet. Once a server response carries a non-empty order_id, it is
     * replaced by that ID, so later callbacks report the server's ID.
     */
    private var miOrderId: String = ""

    /**
     * Key used to look up the caller's callback in MiAuthenticationCallbackManager; it stays -1
     * until getIntentData reads it from the Intent.
     */
    private var callbackKey: Int = -1

    companion object {
        private const val TAG = "XM-MiAuthenticationRouterActivity:"
        const val MI_AUTH_ORDER_REQUEST_MODEL = "MI_AUTH_ORDER_REQUEST_MODEL"
        const val CALLBACK_KEY = "CALLBACK_KEY"
        const val MI_ORDER_ID = "MI_ORDER_ID"
        /**
         * Shared by all instances: the router most recently created, used to finish an older
         * instance and to decide which instance cancels requests in onDestroy.
         */
        private var currentRouter: MiAuthenticationRouterActivity? = null
    }

    /**
     * Last order returned by the create or check call, including the next_action that decides
     * whether the flow ends here.
     */
    private var miOrderModel: MiOrderModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When a second router is created while an older one is still alive, the older one is
        // finished so that only one session drives the callback.
        currentRouter?.let { old ->
            if (old != this && !old.isDestroyed) {
                MiLogan.w(TAG, "$TAG Another Router instance exists (${old.hashCode()}), finish old and replace with new (${this.hashCode()})")
                old.finish()
            }
        }
        currentRouter = this

        MiLogan.v("$TAG onCreate")
        // Views must be bound before getIntentData runs, because getIntentData calls startLoading,
        // which returns early when the views are null.
        setContentView(R.layout.auth_activity_mi_authentication_router)
        initViews()
        getIntentData()
    }


    /**
     * Exposes this page to the shared interface; processData launches the signature page through
     * this reference.
     */
    override val activity: FragmentActivity
        get() = this

    /**
     * Returns -1 if called before getIntentData has read the key.
     */
    override fun getCallbackKey(): Int {
        return callbackKey
    }

    /**
     * 获取传入数据
     */
    private fun getIntentData() {
        // Without a callback key there is nothing to report to, so the page closes without a
        // callback.
        if (!intent.hasExtra(CALLBACK_KEY)) {
            MiLogan.v("$TAG CALLBACK_KEY is null")
            finish()
            return
        }
        callbackKey = intent.getIntExtra(CALLBACK_KEY, -1)
        // At least one of the two extras must be present; otherwise the caller receives code 1003
        // with an empty order ID.
        if (!intent.hasExtra(MI_AUTH_ORDER_REQUEST_MODEL) && !intent.hasExtra(
                MI_ORDER_ID
            )
        ) {
            MiLogan.v("$TAG MI_AUTH_ORDER_REQUEST_MODEL or  MI_ORDER_ID is null")
            //回调通知
            val callback = MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
            callback?.onResponse(
                1003,
                "传入SDK的参数不合法导致解析失败,请参考SDK开发文档检查",
                ""
            )
            finish()
            return
        }
        miOrderId = intent.getStringExtra(MI_ORDER_ID) ?: ""
        // The extras can be present yet hold null or an empty string. For example, MI_ORDER_ID set
        // to "" with no model passes the check above but fails the next one with 1003.
        miAuthOrderRequestModel =
            intent.getSerializableExtra(MI_AUTH_ORDER_REQUEST_MODEL) as MiAuthOrderRequestModel?
        //验证数据信息
        if (miAuthOrderRequestModel == null && TextUtils.isEmpty(
                miOrderId
            )
        ) {
            //回调通知
            val callback = MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
            callback?.onResponse(
                1003,
                "传入SDK的参数不合法导致解析失败,请参考SDK开发文档检查",
                ""
            )
            finish()
            return
        }
        MiLogan.v("$TAG miOrderId:$miOrderId")

        //开启LOADING
        startLoading()

        // An order ID takes priority over the request model: if both are passed, the existing
        // order is queried and the model is ignored.
        if (TextUtils.isEmpty(miOrderId)) {
            createMiOrder()
        } else {
            checkMiOrder()
        }
    }

    /**
     * 初始化UI
     */
    private fun initViews() {
        // The casts assume the layout defines these IDs with these widget types.
        mLoadingParent =
            findViewById<View>(R.id.mi_authentication_loading_parent) as LinearLayout
        mLoadingView =
            findViewById<View>(R.id.mi_authentication_loading) as ImageView
        mLoadingText =
            findViewById<View>(R.id.mi_authentication_loading_text) as TextView
    }

    /**
     * 返回值信息处理
     *
     * @param data
     */
    private fun processData(data: Intent) {
        // Step pages report through three extras: a result code, a message and the order data. A
        // missing code is reported as 1010.
        if (data.hasExtra("MI_AUTHENTICATION_RESULT_CODE")) {
            val resultCode = data.getIntExtra("MI_AUTHENTICATION_RESULT_CODE", -1)
            var infoMessage = data.getStringExtra("MI_AUTHENTICATION_RESULT_MESSAGE")
            if (infoMessage == null) infoMessage = ""
            //当结果失败时候，没有返回消息则由SDK侧提供默认消息
            if (resultCode != 1000 &&
                resultCode != 1001
            ) {
                //修正错误信息
                if (TextUtils.isEmpty(infoMessage)) infoMessage =
                    MiSDKResponseCode.manager.getErrorMessage(resultCode) ?: ""
                //回调通知
                val callback =
                    MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
                // For failure codes, an empty message is replaced by MiSDKResponseCode's text for
                // that code. For example, a code of 1012 with no message is reported with the
                // message looked up for 1012.
                callback?.onResponse(resultCode, infoMessage, miOrderId)
                //关闭当前页面
                finish()
            } else {
                // Codes 1000 and 1001 both continue the flow and need the order data extra;
                // without it the caller gets 1009.
                if (data.hasExtra("MI_AUTHENTICATION_RESULT_DATA")) {
                    var authenticationModel =
                        data.getSerializableExtra("MI_AUTHENTICATION_RESULT_DATA") as MiOrderModel
                    
                    // 检查签名URL字段
                    val signatureUrl = data.getStringExtra("MI_AUTHENTICATION_SIGNATURE_URL")
                    // A non-empty signature URL takes precedence over the order's next step: the
                    // order is only handled again after the signature page returns.
                    if (!signatureUrl.isNullOrEmpty()) {
                        // 启动WebViewActivity进行签名
                        try {
                            // The web page class is loaded by name, so if it is absent, a
                            // ClassNotFoundException falls into the catch and is reported as 1008.
                            val webViewIntent = Intent(activity, 
                                Class.forName("com.xiaomi.mimobile.business.ui.WebViewActivity"))
                            webViewIntent.putExtra("URL_KEY", signatureUrl)
                            webViewIntent.putExtra("ORDER_ID", authenticationModel.order_id)
                            webViewIntent.putExtra("IS_SIGNATURE_URL", true)
                            activity.startActivityForResult(webViewIntent, MiAuthenticationInterface.REQUEST_CODE_SIGNATURE)
                            // The page stays open so that onActivityResult receives
                            // REQUEST_CODE_SIGNATURE, which then re-checks the order using the
                            // returned ORDER_ID.
                            return // 等待签名完成
                        } catch (e: Exception) {
                            MiLogan.e(TAG, "$TAG Failed to start WebViewActivity for signature: ${e.message}")
                            // 如果启动失败，回调错误
                            val callback =
                                MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
                            callback?.onResponse(
                                1008,
                                "WebViewActivity not found: ${e.message}",
                                miOrderId
                            )
                            finish()
                            return
                        }
                    }
                    
                    // 没有签名URL，正常处理订单信息
                    val nextAction = processAuthAction(authenticationModel)
                    // Only a returned value of "finish" ends the session here with 1000 and the
                    // model's order_id; any other value leaves this page open while the next step
                    // runs.
                    if (nextAction == "finish") {
                        //回调通知
                        val callback =
                            MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
                        callback?.onResponse(
                            1000,
                            "实名认证成功",
                            authenticationModel.order_id
                        )
                        //关闭当前页面
                        finish()
                    }
                } else {
                    //回调通知
                    val callback =
                        MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
                    callback?.onResponse(
                        1009,
                        "实名订单信息获取失败",
                        miOrderId
                    )
                    //关闭当前页面
                    finish()
                }
            }
        } else {
            //回调通知
            val callback = MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
            callback?.onResponse(
                1010,
                "SDK内部缺少result_code参数",
                miOrderId
            )
            //关闭当前页面
            finish()
        }
    }

    /**
     * 开始LOADING
     */
    private fun startLoading() {
        // Both views are needed; if either is missing, no overlay is shown.
        if (mLoadingParent == null || mLoadingView == null) return
        mLoadingParent?.visibility = View.VISIBLE
        // One full turn about the image's center every 1000 ms, repeated until stopLoading clears
        // it.
        val animation = RotateAnimation(
            0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 1000
        animation.repeatCount = RotateAnimation.INFINITE
        animation.interpolator = LinearInterpolator()
        mLoadingView?.setImageDrawable(resources.getDrawable(R.mipmap.scan_loading))
        mLoadingView?.animation = animation
        mLoadingText?.text = getString(R.string.mi_authentication_loading_text)
        animation.startNow()
    }

    /**
     * 结束LOADING
     */
    private fun stopLoading() {
        if (mLoadingView != null) {
            // Clearing the view's animation stops the spinner; the parent is then hidden.
            mLoadingView?.animation = null
        }
        if (mLoadingParent != null) {
            mLoadingParent?.visibility = View.GONE
        }
    }

    /**
     * 创建实名订单
     */
    private fun createMiOrder() {
        // The non-null assertion holds because this path is only taken when miOrderId is empty,
        // and getIntentData has already rejected an empty ID together with a null model.
        createMiOrder(
            miAuthOrderRequestModel!!, true,
            {
                MiLogan.v("$TAG createMiOrder: response:${it.rtnCode}")
                // The order ID is taken even from an unsuccessful response, so failure callbacks
                // can still carry it.
                miOrderModel = it.data
                //验证订单号是否存在
                if (miOrderModel != null && !TextUtils.isEmpty(miOrderModel!!.order_id)) {
                    miOrderId = miOrderModel!!.order_id
                }
                //验证订单待处理状态信息
                if (!it.isSuccess) {
                    //确保提交数据与注册数据实名信息一致性
                    if (it.rtnCode == 101) {
                        // Server code 101 is reported to the caller as 1015; every other
                        // unsuccessful code becomes 1004, with the server code and message
                        // embedded in the text.
                        val callback =
                            MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
                        callback?.onResponse(
                            1015,
                            "姓名与身份证号不匹配",
                            miOrderId
                        )
                    } else {
                        //回调通知
                        val callback =
                            MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
                        callback?.onResponse(
                            1004,
                            "服务器创建订单失败 \n错误代码:${it.rtnCode} \n 错误原因:${it.rtnMsg}",
                            miOrderId
                        )
                    }
                    // After finish, the success branch below is skipped, because it also requires
                    // isSuccess.
                    finish()
                }
                //根据返回订单信息进行验证
                if (it.isSuccess && miOrderModel != null) {
                    //当next_action值为finish时候说明实名信息已经认证成功了
                    if (miOrderModel?.next_action == "finish") {
                        MiLogan.v("$TAG createMiOrder: finish")
                        //回调通知
                        val callback =
                            MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
                        callback?.onResponse(
                            1000,
                            "实名认证成功",
                            miOrderId
                        )
                        //关闭当前页面
                        finish()
                    } else {
                        // For any next_action other than "finish", processAuthAction opens the
                        // matching step; its return value is not used on this path.
                        processAuthAction(miOrderModel!!)
                    }
                }
            }, { error ->
                MiLogan.v("$TAG createMiOrder: catch:${error.message}")
                //回调通知
                val callback =
                    MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
                // Order ID is reported empty here, since no response supplied one.
                callback?.onResponse(
                    1005,
                    "服务器创建订单异常:${error.message}",
                    ""
                )
                //关闭当前页面
                finish()
            }, { e ->
                if (e != null) {
                    // Only a CancellationException while the page is still active starts the order
                    // creation again. Any other failure is just logged here.
                    if (e is CancellationException && !isFinishing && !isDestroyed)
                        // Re-entry repeats the whole request with the same model and the same
                        // handlers.
                        createMiOrder()
                    MiLogan.v("$TAG createMiOrder: finally:${e.message}")
                }
            }
        )
    }

    /**
     * 查询实名订单进度
     */
    private fun checkMiOrder() {
        // Mirrors createMiOrder but queries the order identified by miOrderId, which may be the
        // caller's ID or the one returned by the signature page.
        checkMiOrder(
            miOrderId, true,
            {
                MiLogan.v("$TAG checkMiOrder-miOrderId:$miOrderId")
                miOrderModel = it.data
                //验证订单号是否存在
                if (miOrderModel != null && !TextUtils.isEmpty(miOrderModel!!.order_id)) {
                    miOrderId = miOrderModel!!.order_id
                }
                //验证订单状态
                if (!it.isSuccess) {
                    //订单已失效
                    if (it.rtnCode == 105) {
                        // Server code 105 is reported as 1022; other unsuccessful codes become
                        // 1006, with the code and message in the text.
                        val callback =
                            MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
                        callback?.onResponse(
                            1022,
                            "实名订单失效",
                            miOrderId
                        )
                    } else {
                        //回调通知
                        val callback =
                            MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
                        callback?.onResponse(
                            1006,
                            "服务器检查订单失败 \n错误代码:${it.rtnCode} \n 错误原因:${it.rtnMsg}",
                            miOrderId
                        )
                    }
                    finish()
                }

                // Same outcome rules as creation: a next_action of "finish" reports 1000, and
                // anything else continues through processAuthAction.
                if (it.isSuccess && miOrderModel != null) {
                    //当next_action值为finish时候说明实名信息已经认证成功了
                    if (miOrderModel?.next_action == "finish") {
                        MiLogan.v("$TAG checkMiOrder: finish")
                        //回调通知
                        val callback =
                            MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
                        callback?.onResponse(
                            1000,
                            "实名认证成功",
                            miOrderId
                        )
                        //关闭当前页面
                        finish()
                    } else {
                        processAuthAction(miOrderModel!!)
                    }
                }
            }, { e: Throwable ->
                MiLogan.v("$TAG checkMiOrder: catch:${e.message}")
                //回调通知
                val callback =
                    MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
                callback?.onResponse(
                    1007,
                    "服务器检查订单异常:${e.message}",
                    miOrderId
                )
                //关闭当前页面
                finish()
            }, { e: Throwable? ->
                if (e != null) {
                    // Only a CancellationException while the page is still active starts the order
                    // query again. Any other failure is just logged here.
                    if (e is CancellationException && !isFinishing && !isDestroyed)
                        // A retry uses the current miOrderId, which may already have been updated
                        // from a response.
                        checkMiOrder()
                    MiLogan.v("$TAG checkMiOrder: finally:${e.message}")
                }
            }
        )
    }

    /**
     * 处理异步返回消息
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MiLogan.v("$TAG onActivityResult requestCode=$requestCode, resultCode=$resultCode, data=${data}, callbackKey=${callbackKey}")
        // RESULT_CANCELED without data (a page left with back) is reported as the cancel of that
        // page: 1017 for the signature page, 1002 for the step pages. RESULT_OK without data
        // finishes with no callback. Only other result codes with null data reach the 1008
        // response below.
        if (resultCode == RESULT_CANCELED && data == null) {
            // Cancel checks run before the request-code dispatch, so they apply to any request
            // code, including unknown ones.
            val callback = MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
            if (requestCode == MiAuthenticationInterface.REQUEST_CODE_SIGNATURE) {
                callback?.onResponse(1017, "协议签署暂停", miOrderId)
            } else {
                callback?.onResponse(1002, "用户取消了实名操作", miOrderId)
            }
            this.finish()
            return
        }
        // The three null-data cases are settled here, so every branch of the when below can use
        // data as non-null.
        if (resultCode == RESULT_OK && data == null) {
            this.finish()
            return
        }
        // data==null
        if (null == data) {
            val callback = MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
            callback?.onResponse(
                1008,
                "SDK内部Intent数据传值异常",
                miOrderId
            )
            this.finish()
            return
        }
        when (requestCode) {
            MiAuthenticationInterface.REQUEST_CODE_OCR, MiAuthenticationInterface.REQUEST_CODE_LIVENESS,
            MiAuthenticationInterface.REQUEST_CODE_ENVIRONMENT, MiAuthenticationInterface.REQUEST_CODE_ID5,
            MiAuthenticationInterface.REQUEST_CODE_WRITE_CARD -> {
                // For these step pages, a result code other than OK or CANCELED that arrives with
                // data gets no response, and the page stays open.
                if (resultCode == RESULT_OK) {
                    processData(data)
                } else if (resultCode == RESULT_CANCELED) {
                    //回调通知
                    val callback =
                        MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
                    callback?.onResponse(
                        1002,
                        "用户取消了实名操作",
                        miOrderId
                    )
                    this.finish()
                }
            }
            MiAuthenticationInterface.REQUEST_CODE_SIGNATURE -> {
                if (resultCode == RESULT_OK) {
                    // The signature page must return the order ID; the flow then restarts at
                    // checkMiOrder. An empty ID closes the page without a callback.
                    val orderId = data.getStringExtra("ORDER_ID")
                    if (!orderId.isNullOrEmpty()) {
                        miOrderId = orderId
                        checkMiOrder()
                    } else {
                        MiLogan.e(TAG, "$TAG signature result: ORDER_ID is null")
                        finish()
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    val callback =
                        MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
                    callback?.onResponse(
                        1017,
                        "协议签署暂停",
                        miOrderId
                    )
                    finish()
                }
            }
            else -> {
                // Request codes not listed above are reported as 1011.
                val callback = MiAuthenticationCallbackManager.manager.getCallback(callbackKey)
                callback?.onResponse(
                    1011,
                    "未知的实名认证页面返回",
                    miOrderId
                )
                this.finish()
            }
        }
    }

    /**
     * 销毁Activity
     */
    override fun onDestroy() {
        super.onDestroy()
        //关闭LOADING
        stopLoading()
        // Only the current router cancels requests and clears the reference; an old instance
        // replaced in onCreate, once destroyed, must not cancel the new instance's requests.
        if (currentRouter == this) {
            //取消所有的请求
            onMiAuthenticationCancelRequest()
            currentRouter = null
        }
    }

    /**
     * 处理新Intent
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes getIntentData read the new extras; the whole flow restarts, including a
        // new callback key and a new create-or-check call.
        setIntent(intent)
        //重新获取Intent中的数据并处理
        getIntentData()
    }
}
