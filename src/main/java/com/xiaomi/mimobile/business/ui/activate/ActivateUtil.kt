/*
 * Checks a phone number through the authentication SDK and routes the code it returns. Three
 * identity errors open the SDK result page, and two other codes show msg as a toast. Any other
 * code starts the activation deep link when appId and appKey are both present. startActivate and
 * continueActivate only format a template into an ACTION_VIEW intent, and activatePhone picks
 * between them by orderId. The properties map collected in the callback is reported once per
 * callback, unless the block-dialog path returns first.
 */
package com.xiaomi.mimobile.business.ui.activate

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.MiAuthenticationSDK
import com.xiaomi.mimobile.authentication.statistics.EnterpriseActivateTracker
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.statistics.SensorsData
import com.xiaomi.mimobile.business.util.CommonUtils
import com.xiaomi.mimobile.business.writecard.MiAuthenticationDelegate

object ActivateUtil {
    const val TAG = "ActivateUtil"
    /**
     * Appended as the source parameter to both deep-link templates through string templating.
     */
    const val SOURCE = "mobilebusiness"

    /**
     * These are compared with the code from checkNumber: 111 and 112 share one branch that toasts
     * msg and reports failure. 0 and -1 have no branch of their own, so they fall to the else
     * branch.
     */
    const val ACTIVATE_SUCCESS = 0
    const val ACTIVATE_FAIL = -1
    const val ACTIVATE_EXCEED_TIME = 111
    const val ACTIVATE_VOP_VERIFYING = 112

    /**
     * 个人证件与手机号不匹配
     */
    const val RESULT_FAIL_PERSON_PASSPORT_NOT_MATCH = 1006

    /**
     * Handled together with 1006 and 1008, and each of the three opens the SDK result page.
     */
    const val RESULT_FAIL_MESH_PATTERN_PHONE_NOT_MATCH = 1007

    /**
     * 个人一证多码超限制
     */
    const val RESULT_FAIL_EXCEED_TEN_CARD = 1008

    /**
     * 新入网激活链接
     */
    private const val URL_ACTIVATE_START =
        "mobilebusiness://app.example/activatecard?appid=%s&appkey=%s" +
                "&phone=%s&businessId=%s&source=$SOURCE"

    /**
     * 续激链接
     */
    private const val URL_ACTIVATE_CONTINUE =
        "mobilebusiness://app.example/activatecard/continue?appid=%s&appkey=%s" +
                "&orderid=%s&source=$SOURCE"

    /**
     * String.format writes any null argument as the text null. activatePhone calls this only once
     * appId and appKey are non-empty and orderId is non-empty.
     */
    internal fun continueActivate(context: Context, appId: String?, appKey: String?, orderId: String?) {
        val url = java.lang.String.format(URL_ACTIVATE_CONTINUE, appId, appKey, orderId)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }

    /**
     * Works like continueActivate but fills phone and businessId into the new-activation template.
     * The default businessId is the same fallback activatePhone uses.
     */
    internal fun startActivate(
        context: Context,
        appId: String?,
        appKey: String?,
        phone: String?,
        businessId: String? = "open_account_write_card"
    ) {
        val url = java.lang.String.format(URL_ACTIVATE_START, appId, appKey, phone, businessId)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }

    /**
     * Shows a one-button dialog whose button only dismisses it; nothing here resumes the
     * activation flow afterwards.
     */
    internal fun showBlockDialog(context: Context) {
        AlertDialog.Builder(context)
            .setTitle("激活提示")
            .setMessage(context.getString(R.string.mm_device_not_support_activate))
            .setPositiveButton("我知道了") { dialog: DialogInterface?, which: Int -> }
            .show()
    }

    /**
     * The result callback gets true only when code is not one of the listed codes and both appId
     * and appKey are non-empty. It fires before the block dialog or the delayed navigation.
     */
    fun activatePhone(
        context: Activity, phoneNumber: String,
        result: ((Boolean, errCode:Int?, errMessage: String?) -> Unit)? = null
    ) {
        // Everything below runs inside the checkNumber callback, whenever the SDK invokes it.
        MiAuthenticationSDK.manager
            .checkNumber(context, phoneNumber) { appId, appKey, orderId, msg, code, checkedPhoneNumber, iccid, originBusinessId, channelInfo ->
                MiLogan.d(
                    ActivateUtil.TAG,
                    "checkNumber回调：arg1 = $appId, arg2 = $appKey, arg3 = $orderId" +
                            ", arg4 = $msg, arg5 = $code" +
                            ", arg6 = $checkedPhoneNumber, arg7 = $iccid, arg8 = $originBusinessId"
                )
                // Only the else branch fills this map; for the error and toast branches it stays
                // empty, and the event is reported with no properties.
                val properties = mutableMapOf<String, Any?>()

                when (code) {
                    // The result page opens only when both checkedPhoneNumber and iccid are non-null. The
                    // callback below fires either way.
                    RESULT_FAIL_EXCEED_TEN_CARD,
                    RESULT_FAIL_PERSON_PASSPORT_NOT_MATCH,
                    RESULT_FAIL_MESH_PATTERN_PHONE_NOT_MATCH -> {
                        // 这三种错误跳转到激活结果页
                        checkedPhoneNumber?.let { mno: String ->
                            iccid?.let { mnoCode: String ->
                                val ma = MiAuthenticationDelegate(context) {
                                    // The distinct id is passed to the delegate as a lambda, so it
                                    // is read on demand rather than evaluated here.
                                    SensorsData.manager.getDistinctId()
                                }
                                ma.goToSDKResultActivity(
                                    context,
                                    appId,
                                    appKey,
                                    code,
                                    msg,
                                    iccid = mnoCode,
                                    phoneNumber = mno,
                                    originBusinessId = originBusinessId
                                )
                            }
                        }
                        result?.invoke(false, code, msg)
                    }

                    // These codes neither navigate nor fill properties; the user only sees msg as
                    // a short toast.
                    ACTIVATE_VOP_VERIFYING,
                    ACTIVATE_EXCEED_TIME -> {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                        result?.invoke(false, code, msg)
                    }

                    else -> {
                        // Missing appId or appKey is treated as a failure whatever code holds.
                        if (appId.isNullOrEmpty() || appKey.isNullOrEmpty()) {
                            MiLogan.d("MiMobileAuthenticationPlugin  fail msg:$msg")
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                            result?.invoke(false, code, msg)
                            properties["success"] = false
                            properties["err_msg"] = msg
                        } else {
                            MiLogan.d(
                                "MiMobileAuthenticationPlugin " +
                                        " success arg1: $appId, businessId(arg8): $originBusinessId"
                            )
                            result?.invoke(true, code, msg)
                            // Falls back to the id startActivate uses by default, so the
                            // environment check below also catches a null originBusinessId.
                            val businessId = originBusinessId ?: "open_account_write_card"
                            // In this environment only new-card activation is blocked; any other
                            // businessId goes on to the delayed launch.
                            if (CommonUtils.isZhuoYiTongEnvironment()
                                && businessId == "open_account_write_card"
                            ) {
                                EnterpriseActivateTracker.trackPhoneInputClick(
                                    "是", "鸿蒙拦截"
                                )
                                showBlockDialog(context)
                                // Returning here also skips the analytics track call after the
                                // when, so a blocked check reports nothing.
                                return@checkNumber
                            } else {
                                EnterpriseActivateTracker.trackPhoneInputClick()
                                // The launch is posted to the main looper with a 50 ms delay, so
                                // it never runs inside this callback, and it comes after result
                                // has been invoked.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    MiLogan.d(
                                        "MiMobileAuthenticationPlugin " +
                                                " startActivate businessId: $businessId"
                                    )
                                    // orderId 非空时按订单号走续激流程
                                    if (orderId.isNullOrEmpty()) {
                                        startActivate(context, appId, appKey, phoneNumber, businessId)
                                    } else {
                                        continueActivate(context, appId, appKey, orderId)
                                    }
                                }, 50)
                            }
                            // Set whether or not the delayed launch later succeeds.
                            properties["success"] = true
                        }
                    }
                }
                // 上报激活结果
                SensorsData.manager.track("xs_c_b_activate_check_num_result", properties)
            }
    }
}
