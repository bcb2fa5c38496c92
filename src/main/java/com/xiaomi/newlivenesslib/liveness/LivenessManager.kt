/*
 * Runs a liveness check in two stages and reports the outcome to the caller as a LivenessResponse.
 * A public call is posted to the main thread, which on first use sets up the verification SDK and
 * registers two providers. It then builds a GET URL and fetches encrypted parameters from a
 * preview or production endpoint. The parsed pass, partnerId, data and sign go to
 * GenericVerificationSdk.startWithoutMiAccount, whose result is mapped to a response code. Every
 * outcome, including network and parse failures, reaches the callback through mainHandler, so
 * callers receive results on the main thread.
 */
package com.xiaomi.newlivenesslib.liveness

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.xiaomi.jr.genericverification.GenericVerificationSdk
import com.xiaomi.jr.verification.AliyunVerification
import com.xiaomi.jr.verification.TencentVerification
import com.xiaomi.newlivenesslib.Constant
import com.xiaomi.newlivenesslib.LogProxy
import com.xiaomi.newlivenesslib.bean.EncryptResponse
import com.xiaomi.newlivenesslib.network.OkhttpCallback
import com.xiaomi.newlivenesslib.network.OkhttpUtils

object LivenessManager {
    /**
     * Log tag taken from the object's simple class name and used for every LogProxy call in this
     * object.
     */
    val TAG: String = LivenessManager::class.java.simpleName

    /**
     * Created on first use and bound to the main looper; every callback.onResult in this object is
     * posted through it.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Only read and written inside tasks posted to mainHandler, so all access happens on the main
     * thread and setup runs at most once per process.
     */
    private var hasInited = false

    /**
     * Keeps the debug flag from the one call that ran setup; a later call with a different isTest
     * changes the request URL but does not re-run SDK init.
     */
    private var jrStagingEnv = false

    /**
     * 初始化验证SDK
     */
    private fun initLivenessVerificationSdk(context: Context, debug: Boolean) {
        //初始化通用验证SDK
        jrStagingEnv = debug
        // The SDK is initialised before the providers are registered. Provider 9 and provider 4
        // are added, and 9 is then made the default.
        GenericVerificationSdk.init(context, jrStagingEnv)
        //添加腾讯
        com.xiaomi.jr.verification.LivenessManager.addVerificationProvider(
            9,
            TencentVerification()
        )
        //添加阿里云
        com.xiaomi.jr.verification.LivenessManager.addVerificationProvider(
            4,
            AliyunVerification.getInstance()
        )
        //添加默认的活体算法:腾讯
        com.xiaomi.jr.verification.LivenessManager.setDefaultVerificationProvider(9)
        // Reached only when none of the calls above threw; a throw here would escape the posted
        // task before hasInited is set, so the next call would retry setup.
        LogProxy.d(TAG, "initVerificationSdk: 初始化成功！！！")
    }


    fun startLivenessVerification(
        activity: Activity,
        isTest: Boolean,
        orderId: String? = "",
        phoneNumber: String? = "",
        useType: Int? = 0,
        callback: AuthenticationResultCallback,
    ) {
        // Delegates with imeiUid = null, so requests made through this overload never carry a
        // userId header.
        startLivenessVerification(activity, isTest, orderId, phoneNumber, useType, callback, null)
    }


    fun startLivenessVerification(
        activity: Activity,
        isTest: Boolean,
        orderId: String? = "",
        phoneNumber: String? = "",
        useType: Int? = 0,
        callback: AuthenticationResultCallback,
        imeiUid: String? = null,
    ) {
        // Posting defers all work, so the callback is never invoked before this method returns. It
        // also keeps the hasInited check and set on one thread.
        mainHandler.post {
            // The Activity passed on the first call is the context given to
            // GenericVerificationSdk.init.
            if (!hasInited) {
                //初始化活体sdk
                initLivenessVerificationSdk(activity, isTest)
                hasInited = true
            }
            // Runs inside the same posted task, so setup always finishes before the request
            // starts.
            startLivenessVerificationInternal(activity, isTest, orderId, phoneNumber, useType, callback, imeiUid)
        }
    }


    private fun startLivenessVerificationInternal(
        activity: Activity,
        isTest: Boolean,
        orderId: String? = "",
        phoneNumber: String? = "",
        useType: Int? = 0,
        callback: AuthenticationResultCallback,
        imeiUid: String? = null,
    ) {
        //请求加密参数
        val encryptUrl: String
        // Chosen on every call from isTest, independent of the environment fixed at setup.
        if (isTest) {
            encryptUrl = "https://preview.liveness-api.example/encrypt_tx/liveness"
        } else {
            encryptUrl = "https://liveness-api.example/encrypt_tx/liveness"
        }
        LogProxy.d(
            TAG,
            "startLivenessVerification: 从外部传入的参数为: orderId = $orderId, phoneNumber = $phoneNumber, action = $useType"
        )
        // Values are appended as given. For example, useType 1 and orderId "A7" give
        // "?action=1&order_id=A7", while orderId "" and phoneNumber "555" give
        // "?action=1&phone_number=555". A null useType appears as the text "null".
        var finalEncryptUrl = "$encryptUrl?action=$useType"
        // A non-empty orderId takes priority; phone_number is sent only when orderId is null or
        // empty.
        if (orderId != null && orderId != "") {
            finalEncryptUrl += "&order_id=$orderId"
        } else {
            finalEncryptUrl += "&phone_number=$phoneNumber"
        }
        LogProxy.d(TAG, "finalEncryptUrl: $finalEncryptUrl")

        // A null or empty imeiUid sends no header map; any other value becomes a single userId
        // entry.
        val header: Map<String, String>? = if (imeiUid.isNullOrEmpty()) {
            null
        } else {
            // 调用一个函数将参数转化成map
            mapOf("userId" to imeiUid)
        }

        // The response is handled through this callback, so the lines below run whenever
        // OkhttpUtils delivers it, not in order with the code above.
        OkhttpUtils.getData(finalEncryptUrl, object : OkhttpCallback {
            // A transport failure is reported as -3, the same code used when the SDK returns no
            // result.
            override fun onFailure(e: Throwable) {
                LogProxy.d(TAG, "startLivenessVerification OkhttpUtils: onFailure: ${e.message}")
                mainHandler.post {
                    callback.onResult(
                        LivenessResponse(
                            -3,
                            Constant.LivenessResultEnum.fromCode(-3)
                        )
                    )
                }
            }

            override fun onResponse(response: String?) {
                try {
                    // Gson returns null for a null or empty body, which the next check treats as
                    // an encryption failure.
                    val encryptResponse = Gson().fromJson(response, EncryptResponse::class.java)
                    LogProxy.d(TAG, "startOcrVerification: 加密参数: encryptResponse = ${encryptResponse}")
                    if (encryptResponse == null || encryptResponse.rtnCode != 0) {
                        // The condition is true when the response, its rtnMsg, or the text is
                        // missing or empty. In that case the client message for -5 is used;
                        // otherwise the server's rtnMsg is passed through. For example, rtnCode 1
                        // with rtnMsg "" yields the client message.
                        val msg = if (encryptResponse?.rtnMsg?.isEmpty() != false) {
                            //客户端提供
                            Constant.LivenessResultEnum.fromCode(-5)
                        } else {
                            //服务侧返回
                            encryptResponse.rtnMsg
                        }
                        LogProxy.d(
                            TAG,
                            "startLivenessVerification: 加密失败, rtnCode=${encryptResponse?.rtnCode}, rtnMsg=${encryptResponse?.rtnMsg}"
                        )
                        // Failures keep code -5 whichever message was picked above.
                        mainHandler.post {
                            callback.onResult(
                                LivenessResponse(
                                    -5, msg
                                )
                            )
                        }
                        // Stops before data is read, so the SDK is only started when rtnCode is 0.
                        return
                    }
                    // Any exception raised from here to the end of the try, including one from a
                    // missing data field, is caught below and reported as -5.
                    val data = encryptResponse.data
                    LogProxy.d(
                        TAG,
                        "天星活体输入参数 startWithoutMiAccount: pass:${data.pass} \n" +
                                "partnerId:${data.partnerId}  \n" +
                                "data:${data.data}  \n" +
                                "sign:${data.sign} \n" +
                                "scene:mobile"
                    )
                    //通用验证活体(无需小米账号)
                    GenericVerificationSdk.startWithoutMiAccount(
                        activity,
                        data.pass,
                        data.partnerId,
                        data.data,
                        data.sign,
                        "mobile"
                    ) { context, genericVerifyResult, s ->
                        LogProxy.d(
                            TAG,
                            "天星活体结果 startWithoutMiAccount: " +
                                    "context:${context}  \n" +
                                    "result " +
                                    " genericVerifyResult:\n" +
                                    "pass:${genericVerifyResult?.pass}\n" +
                                    "partnerId:${genericVerifyResult?.partnerId}\n" +
                                    "data:${genericVerifyResult?.data}\n" +
                                    "sign:${genericVerifyResult?.sign}\n" +
                                    "processId:${genericVerifyResult?.processId}\n" +
                                    "code:${genericVerifyResult?.code}\n" +
                                    "desc:${genericVerifyResult?.desc}  \n" +
                                    "s:${s}"
                        )
                        // 成功或失败SDK会回调 code=200 or !=200
                        if (genericVerifyResult == null) {
                            // 活体失败
                            mainHandler.post {
                                //run主线
                                callback.onResult(
                                    LivenessResponse(
                                        -3,
                                        Constant.LivenessResultEnum.fromCode(-3)
                                    )
                                )
                            }
                        } else if (genericVerifyResult.code == 200) {
                            // Only code 200 forwards data, pass and sign to the caller along with
                            // code and desc.
                            LogProxy.d(
                                TAG,
                                "天星活体结果 startLivenessVerification： 活体成功！！！"
                            )
                            // 活体成功
                            mainHandler.post {
                                //run主线
                                callback.onResult(
                                    LivenessResponse(
                                        genericVerifyResult.code,
                                        genericVerifyResult.desc,
                                        genericVerifyResult.data,
                                        genericVerifyResult.pass,
                                        genericVerifyResult.sign
                                    )
                                )
                            }
                        } else {
                            // For any non-200 code, the SDK's own code and desc are returned
                            // unchanged, without data, pass or sign.
                            LogProxy.d(
                                TAG,
                                "天星活体结果 startLivenessVerification： 活体失败！！！"
                            )
                            // 活体失败
                            mainHandler.post {
                                //run主线
                                callback.onResult(
                                    LivenessResponse(
                                        genericVerifyResult.code,
                                        genericVerifyResult.desc
                                    )
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Covers JSON syntax errors and any exception thrown while reading the
                    // response or starting the SDK. All of these are reported to the caller as -5.
                    LogProxy.d(TAG, "startLivenessVerification: 解析加密参数异常: ${e.message}")
                    mainHandler.post {
                        callback.onResult(
                            LivenessResponse(
                                -5,
                                Constant.LivenessResultEnum.fromCode(-5)
                            )
                        )
                    }
                }
            }
        }, header)
    }

}
