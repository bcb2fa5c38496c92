/*
 * Handles the HTTP reply that carries the encrypted verifier parameters. A transport failure
 * reports -3. A body whose rtnCode is 0 reports 666666 and calls onStartOcrIdentifyResult, then
 * starts the verifier with the returned data. Any other rtnCode, and any exception, reports -5.
 * Each outcome calls onEncryptionResult before the next callback, and all callback calls are
 * posted to OcrManager.mainHandler.
 */
package com.xiaomi.newlivenesslib.ocr

import android.app.Activity
import com.google.gson.Gson
import com.xiaomi.newlivenesslib.Constant.OcrResultEnum
import com.xiaomi.newlivenesslib.LogProxy
import com.xiaomi.newlivenesslib.bean.EncryptResponse
import com.xiaomi.newlivenesslib.network.OkhttpCallback
import com.xiaomi.newlivenesslib.ocr.OcrManager.TAG
import com.xiaomi.newlivenesslib.ocr.OcrManager.getEncryptDataToVerify
import com.xiaomi.newlivenesslib.ocr.OcrManager.mainHandler

class StartOcrVerificationCallback(private val callback: OcrResultCallback,
                                   private val activity: Activity
) : OkhttpCallback{

    override fun onFailure(e: Throwable) {
        LogProxy.d(TAG, "startOcrVerification OkhttpUtils: onFailure: " + e.message)
        mainHandler.post {
            callback.onEncryptionResult(OcrResponse(-3, OcrResultEnum.fromCode(-3)))
            callback.onFailResult(
                OcrResponse(
                    -3, OcrResultEnum.fromCode(-3)
                )
            )
        }
    }

    override fun onResponse(body: String?) {
        LogProxy.d(TAG, "startOcrVerification OkhttpUtils: onResponse body: $body")
        try {
            val gson = Gson()
            // A null body yields null and a malformed one throws; both end in the catch block with
            // -5, because reading rtnCode on null also throws.
            val encryptResponse = gson.fromJson(
                body,
                EncryptResponse::class.java
            )

            LogProxy.d(TAG, "startOcrVerification: 加密参数: encryptResponse = $encryptResponse")
            //接口加密成功
            if (encryptResponse.rtnCode == 0) {
                mainHandler.post {

                    //通知加密结果回调
                    callback.onEncryptionResult(
                        OcrResponse(
                            666666,
                            OcrResultEnum.fromCode(666666)
                        )
                    )
                    callback.onStartOcrIdentifyResult()
                }
                //天星OCR发起验证获取验证结果,需要在业务侧做failed或者success判断回调
                getEncryptDataToVerify(
                    encryptResponse.data,
                    activity,
                    callback
                )
            } else {
                //接口加密失败，没有rtnCode过程中能处理的场景。
                val errMessage = if (encryptResponse.rtnMsg.isNotEmpty())
                    encryptResponse.rtnMsg
                else
                    OcrResultEnum.fromCode(-5)
                LogProxy.d(TAG, "startOcrVerification: 加密失败, rtnCode="+encryptResponse.rtnCode + ", rtnMsg="+encryptResponse.rtnMsg)

                mainHandler.post {
                    //通知加密结果回调
                    callback.onEncryptionResult(
                        OcrResponse(
                            -5,
                            errMessage
                        )
                    )
                    //ocr错误回调
                    callback.onFailResult(OcrResponse(-5, errMessage))
                }
            }
        } catch (e: Exception) {
            //接口加密失败，没有rtnCode过程中能处理的场景。
            mainHandler.post {
                //通知加密结果回调
                callback.onEncryptionResult(
                    OcrResponse(
                        -5,
                        OcrResultEnum.fromCode(-5)
                    )
                )
                //ocr错误回调
                callback.onFailResult(
                    OcrResponse(
                        -5, OcrResultEnum.fromCode(-5)
                    )
                )
            }
        }
    }
}
