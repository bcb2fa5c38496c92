/*
 * Implemented by a FragmentActivity to drive an authentication order flow. It creates or checks an
 * order on an IO coroutine scope tied to the activity's life, and processAuthAction then reads the
 * order's next_action to open the matching step screen with a fixed request code. Results go back
 * to the caller through setResult, as a code, a message and an optional order model under fixed
 * extra keys. The create and check scopes are companion fields, so every implementer shares them:
 * starting a request cancels the earlier one of the same kind, and onMiAuthenticationCancelRequest
 * cancels both.
 */
package com.xiaomi.mimobile.authentication.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.MiAuthenticationSDK
import com.xiaomi.mimobile.authentication.model.MiAuthOrderRequestModel
import com.xiaomi.mimobile.authentication.model.MiOrderModel
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.scope.AndroidScope
import com.xiaomi.mimobile.mihttp.net.time.Interval
import com.xiaomi.mimobile.mihttp.net.utils.runMain
import com.xiaomi.mimobile.mihttp.net.utils.scopeNetLife
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.TimeUnit


interface MiAuthenticationInterface {

    val activity: FragmentActivity

    /**
     * Implementers may override this; processAuthAction passes the value only to the ID5 confirm
     * screen, so it stays -1 unless overridden.
     */
    fun getCallbackKey():Int{
        return -1
    }

    /**
     * Only sets the result Intent and does not finish the activity, so callers must call finish
     * themselves. The order model is attached only when non-null, so readers of the result data
     * extra must handle its absence.
     */
    private fun callbackActivityResultBase(
        activity: Activity,
        resultCode: Int,
        code: Int,
        message: String,
        miOrderModel: MiOrderModel? = null
    ) {
        val intent = Intent().also {
            it.putExtra(MiAuthenticationInterface.MI_AUTHENTICATION_RESULT_CODE, code)
            it.putExtra(MiAuthenticationInterface.MI_AUTHENTICATION_RESULT_MESSAGE, message)
            miOrderModel?.let { data ->
                it.putExtra(MiAuthenticationInterface.MI_AUTHENTICATION_RESULT_DATA, data)
            }
        }
        activity.setResult(resultCode, intent)
    }

    fun callbackActivityResult(
        activity: Activity,
        code: Int,
        responseMsg: String,
        miOrderModel: MiOrderModel? = null
    ) = callbackActivityResultBase(activity, Activity.RESULT_OK, code, responseMsg, miOrderModel)

    /**
     * This cancel path never attaches an order model.
     */
    fun callbackActivityResultCancel(activity: Activity, code: Int, responseMsg: String) =
        callbackActivityResultBase(activity, Activity.RESULT_CANCELED, code, responseMsg)


    /**
     * Returns null when the intent is null or lacks the order model key; otherwise the stored
     * value is cast to MiOrderModel.
     */
    fun getMiOrderModelFromIntent(intent: Intent?): MiOrderModel? {
        return intent?.let {
            if (it.hasExtra(MiAuthenticationInterface.MI_ORDER_MODEL_KEY)) {
                return@let intent.getSerializableExtra(MiAuthenticationInterface.MI_ORDER_MODEL_KEY) as MiOrderModel
            }
            return@let null
        }
    }


    /**
     * @param catch 自定义catch
     * @param finally 自定义
     * */
    fun checkMiOrder(
        orderId: String,
        flag: Boolean = false,
        data: ((data: MiResponse<MiOrderModel>) -> Unit) = {},
        `catch`: (AndroidScope.(e: Throwable) -> Unit)? = null,
        `finally`: (AndroidScope.(e: Throwable?) -> Unit) = {},
    ) {
        // Cancelling the earlier scope first keeps one check in flight; the new scope replaces it
        // in the shared companion field.
        miOrderCheckScope?.cancel()
        MiLogan.v("XM-MiAuthenticationInterface checkMiOrder   miOrderCheckScope?.cancel()")
        miOrderCheckScope = activity.scopeNetLife(
            dispatcher = Dispatchers.IO,
            block = checkOrderBlock(orderId, flag, data)
        ).catch {
            // A caller-supplied catch replaces the default entirely. The default hops to the main
            // thread, because the block runs on IO, then reports code 1007 with RESULT_OK and
            // closes the activity.
            if (`catch` != null) {

                `catch`(it)

            } else {
                runMain {
                    callbackActivityResult(activity, 1007, "服务器检查订单异常",null)
                    activity.finish()
                }
            }
        }.finally(`finally`)
    }


    fun createMiOrder(
        miAuthOrderRequestModel: MiAuthOrderRequestModel,
        flag: Boolean = false,
        data: ((data: MiResponse<MiOrderModel>) -> Unit) = {},
        `catch`: (AndroidScope.(e: Throwable) -> Unit) = {},
        `finally`: (AndroidScope.(e: Throwable?) -> Unit) = {},
    ) {
        miOrderCreateScope?.cancel()
        MiLogan.v("XM-MiAuthenticationInterface createMiOrder miOrderCreateScope?.cancel()")
        // Unlike checkMiOrder, the default catch here is empty, so errors are dropped unless the
        // caller passes a handler.
        miOrderCreateScope = activity.scopeNetLife(dispatcher = Dispatchers.IO, block = createOrderBlock(miAuthOrderRequestModel, flag,data))
            .catch(`catch`)
            .finally(`finally`)
    }


    fun goToJrOcrLogic(miOrderModel: MiOrderModel?) {
        JrOcrGuideActivity.startActivity(activity, MiAuthenticationInterface.REQUEST_CODE_OCR, miOrderModel)
    }

    fun goToJrLivenessLogic(miOrderModel: MiOrderModel?) {
        JrLivenessActivity.startActivity(activity, MiAuthenticationInterface.REQUEST_CODE_LIVENESS, miOrderModel)
    }

    /**
     * Cancels only the create and check scopes; miOcrCloudControlScope is left as is.
     */
    fun onMiAuthenticationCancelRequest() {
        miOrderCreateScope?.cancel()
        miOrderCheckScope?.cancel()
        //取消网络请求的协程
    }


    fun processAuthAction(miOrderModl: MiOrderModel?):String {
        // A null model or an empty next_action is logged and yields "". Otherwise next_action is
        // returned whichever branch runs, including finish, open_account and unknown values, which
        // open no screen.
        if(miOrderModl !=null && !TextUtils.isEmpty(miOrderModl.next_action)){

            MiLogan.v("XM-MiAuthenticationInterface processAuthAction-next_action:${miOrderModl.next_action}   ${javaClass.simpleName}")

            when(miOrderModl.next_action){
                //身份验证完成 结束本次认证
                AUTH_ACTION_FINISH -> {

                }
                //OCR
                AUTH_ACTION_OCR -> {
                    goToJrOcrLogic(miOrderModl)
                }
                //活体识别
                AUTH_ACTION_LIVENESS -> {
                    // The liveness screen is opened from the Interval's finish callback, not at
                    // once.
                    Interval(1, 1, TimeUnit.SECONDS).finish(block = {
                        goToJrLivenessLogic(miOrderModl)
                    }).start()

                }
                //环境监测
                AUTH_ACTION_ENVIRONMENT_CHECK -> {
                    EnvironmentCheckActivity.startActivity(activity, MiAuthenticationInterface.REQUEST_CODE_ENVIRONMENT, miOrderModl)
                }
                //全国身份认证update
                AUTH_ACTION_ID5 ->  {
                    UserInfoConfirmActivity.startActivity(activity, MiAuthenticationInterface.REQUEST_CODE_ID5, miOrderModl,getCallbackKey())
                }
                //Write Card
                AUTH_ACTION_WRITE_CARD -> {
                    // ICCID and phone number come from the SDK manager's shared state, not from
                    // the order model.
                    WriteCardActivity.startActivity(activity, MiAuthenticationInterface.REQUEST_CODE_WRITE_CARD, miOrderModl,iccid = MiAuthenticationSDK.manager.iccid,phoneNumber =    MiAuthenticationSDK.manager.phoneNumber)
                }

                //账号开通
                AUTH_ACTION_OPEN_ACCOUNT -> {

                }

            }
            return miOrderModl.next_action
        }
        MiLogan.v("XM-MiAuthenticationInterface processAuthAction: null")
        return ""
    }


    companion object {
        const val TAG = "XM-MiAuthenticationInterface"

        /**
         * A var, not a const, so it can be changed at runtime.
         */
        var packageName = "com.xiaomi.mobile.authentication"

        //System
        const val APP_SYSTEM = "BUSINESS_ANDROID"

        //Cloud OCR
        const val CLOUD_OCR_ACTION = "OCR"
        const val CLOUD_LIVENESS_ACTION = "Liveness"
        const val OCR_LIVENESS_FACE_TYPE = "FACE"


        //AUTHENTICATION_ACTION
        const val AUTH_ACTION_FINISH = "finish"
        /**
         * These strings, with finish above, are the next_action values that processAuthAction
         * matches.
         */
        const val AUTH_ACTION_OCR = "ocr"
        const val AUTH_ACTION_LIVENESS = "liveness"
        const val AUTH_ACTION_ENVIRONMENT_CHECK = "environment_check"
        const val AUTH_ACTION_WRITE_CARD = "write_card"
        const val AUTH_ACTION_ID5 = "state_administration_check"
        const val AUTH_ACTION_OPEN_ACCOUNT="open_account"

        //CALL BACK KEY
        const val MI_AUTHENTICATION_CALLBACK_KEY = "MI_AUTHENTICATION_CALLBACK_KEY"

        //Request Code Item
        const val REQUEST_CODE_OCR = 9001
        /**
         * Each step screen is started with its own code, so results coming back to the activity
         * can be told apart.
         */
        const val REQUEST_CODE_LIVENESS = 9002
        const val REQUEST_CODE_ENVIRONMENT = 9003
        const val REQUEST_CODE_ID5 = 9004
        const val REQUEST_CODE_WRITE_CARD = 9005
        const val REQUEST_CODE_SIGNATURE = 9006


        /**
         * Extra key that getMiOrderModelFromIntent reads the order model from.
         */
        const val MI_ORDER_MODEL_KEY = "MI_ORDER_MODEL_KEY"

        /**
         * Result extra keys written by callbackActivityResultBase.
         */
        const val MI_AUTHENTICATION_RESULT_CODE = "MI_AUTHENTICATION_RESULT_CODE"
        const val MI_AUTHENTICATION_RESULT_MESSAGE = "MI_AUTHENTICATION_RESULT_MESSAGE"
        const val MI_AUTHENTICATION_RESULT_DATA = "MI_AUTHENTICATION_RESULT_DATA"

        const val MI_AUTHENTICATION_SIGNATURE_URL = "MI_AUTHENTICATION_SIGNATURE_URL"


        //XM-SCOPE
        var miOrderCreateScope: AndroidScope? = null
        /**
         * These static scopes outlive any single activity and are held until replaced.
         */
        var miOrderCheckScope: AndroidScope? = null
        var miOcrCloudControlScope: AndroidScope? = null
    }

}
