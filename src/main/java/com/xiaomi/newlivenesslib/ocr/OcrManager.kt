/*
 * Drives OCR verification in stages. startOcrVerification fetches encrypted parameters from one of
 * two hosts, and StartOcrVerificationCallback hands them to getEncryptDataToVerify.
 * getEncryptDataToVerify configures and launches IDCardVerifier with EncryptDataVerifyCallback as
 * its listener. The launching Activity later feeds its activity result into getOcrResponse, which
 * maps the returned Intent to an OcrResponse. jrStagingEnv is shared state: startOcrVerification
 * sets it before the fetch and getEncryptDataToVerify reads it, so the verifier's environment
 * matches the host that supplied the parameters.
 */
package com.xiaomi.newlivenesslib.ocr

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.xiaomi.jr.idcardverifier.IDCardVerifier
import com.xiaomi.newlivenesslib.Constant.OcrResultEnum
import com.xiaomi.newlivenesslib.LogProxy
import com.xiaomi.newlivenesslib.bean.EncryptData
import com.xiaomi.newlivenesslib.network.OkhttpUtils

object OcrManager {
    internal const val TAG = "OcrManager"

    // 天星OCR相关常量
    private val noMiAccount = true
    private val skipDefaultSuccessPage = true
    private val skipDefaultFailurePage = true
    private val isPrivateBrowsing = false
    /**
     * Any Activity that starts the verifier must pass its activity result to getOcrResponse with
     * this same request code; any other code never reads the verifyResult extra.
     */
    // FragmentActivity (the screens that start the verifier) accepts only 16-bit request codes.
    const val REQUEST_CODE = 10101
    private val from = "示例应用"
    /**
     * Stays false until startOcrVerification assigns it; later calls keep whatever value was set
     * last.
     */
    private var jrStagingEnv = false

    // 用于主线程所有的结果接收回调
    internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    internal fun getEncryptDataToVerify(
        data: EncryptData,
        activity: Activity,
        callback: OcrResultCallback
    ) {
        LogProxy.d(
            TAG,
            "OCR params pass:" + data.pass + " \npartnerId:" + data.partnerId + "  \ndata:" + data.data + "  \nsign:" + data.sign + " \nlogId:" + data.logId + "\nsignTimeStamp:" + data.timeStamp
        )
        // Each Starter call copies one EncryptData field or one fixed setting. The caller's
        // callback is wrapped in EncryptDataVerifyCallback, and the requestCode ties the activity
        // result back to getOcrResponse.
        IDCardVerifier.Starter()
            .initialize(activity.applicationContext, jrStagingEnv)
            .noMiAccount(noMiAccount)
            .data(data.data)
            .pass(data.pass)
            .partnerId(data.partnerId)
            .logId(data.logId)
            .skipDefaultSuccessPage(skipDefaultSuccessPage)
            .skipDefaultFailurePage(skipDefaultFailurePage)
            .sign(data.sign)
            .signTimeStamp(data.timeStamp)
            .from(from)
            .activity(activity)
            .requestCode(REQUEST_CODE)
            .callback(EncryptDataVerifyCallback(callback))
            .start()
    }

    //解析天星OCR的返回的信息

    fun getOcrResponse(requestCode: Int, resultCode: Int, data: Intent?): OcrResponse {
        LogProxy.d(TAG, "getOcrResponse: 进入getOcrResponse方法")
        // A null Intent returns -3 before the request code is checked, so even a matching request
        // with no data is reported this way.
        if (data == null) {
            return OcrResponse(-3, OcrResultEnum.fromCode(-3))
        }
        if (requestCode == REQUEST_CODE) {
            try {
                // If verifyResult is absent, the parsed object is null and reading errCode throws.
                // That exception, like a JSON syntax error, is caught below, and the method falls
                // through to -2.
                val result = data.getStringExtra("verifyResult")
                val gson = Gson()
                val ocrResult = gson.fromJson(result, OcrResult::class.java)
                LogProxy.d(TAG, "getOcrResponse: resultCode = $resultCode");
                if (resultCode == 0) {
                    LogProxy.d(TAG, "获取结果 getOcrResult: resulcode = " + ocrResult.errCode + ", data = " + ocrResult)
                    // For example, errCode 200 keeps returnUrl, while errCode 500 returns only the
                    // code and description.
                    return if (ocrResult.errCode == 200) {
                        OcrResponse(ocrResult.errCode, ocrResult.errDesc, ocrResult.returnUrl)
                    } else {
                        OcrResponse(ocrResult.errCode, ocrResult.errDesc)
                    }
                } else {
                    LogProxy.d(TAG, "失败 getOcrResult: resulcode = " + ocrResult.errCode)
                    return OcrResponse(-2, OcrResultEnum.fromCode(-2))
                }
            } catch (ignored: java.lang.Exception) {
                ignored.printStackTrace()
            }
        } else if (resultCode == -1) {
            LogProxy.d(
                TAG,
                "失败：用户点击取消 getOcrResult: resultCode = $resultCode"
            )
            return OcrResponse(-1, OcrResultEnum.fromCode(-1))
        }
        // Reached for a non-matching request code with any result code other than -1, and after a
        // caught parsing exception.
        LogProxy.d(TAG, "失败 getOcrResult: resultCode = $resultCode")
        return OcrResponse(-2, OcrResultEnum.fromCode(-2))
    }

    /**
     * isPreview picks the host and the verifier's environment. StartOcrVerificationCallback
     * parses the response and starts the verifier when rtnCode is 0.
     */
    fun startOcrVerification(
        activity: Activity, isPreview: Boolean,
        callback: OcrResultCallback
    ) {
        // The host and jrStagingEnv are both chosen from isPreview, so the fetched parameters and
        // the verifier's environment agree.
        var finalUrl = "";
        jrStagingEnv = isPreview
        if (isPreview) {
            finalUrl = "https://preview-apk.ocr-service.example/encrypt_tx/ocr"
        } else {
            finalUrl = "https://apk.ocr-service.example/encrypt_tx/ocr"
        }
        LogProxy.d(TAG, "finalUrl: $finalUrl")
        OkhttpUtils.getData(
            finalUrl,
            StartOcrVerificationCallback(callback, activity)
        )
    }
}
