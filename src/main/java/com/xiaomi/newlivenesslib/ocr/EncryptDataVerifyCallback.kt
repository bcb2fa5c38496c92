/*
 * Receives the verifier's outcome and turns it into OcrResponse values for an OcrResultCallback,
 * posting every callback call through OcrManager.mainHandler so the caller gets results on the
 * main looper. A failure message is first rewritten by Constant before it is wrapped. An
 * authentication error also reports code -4 to onEncryptionResult. A success JSON is parsed with
 * the shared Gson and routed by its errCode.
 */
package com.xiaomi.newlivenesslib.ocr

import com.google.gson.Gson
import com.xiaomi.jr.idcardverifier.IDCardVerifier
import com.xiaomi.newlivenesslib.Constant
import com.xiaomi.newlivenesslib.Constant.OcrResultEnum
import com.xiaomi.newlivenesslib.LogProxy
import com.xiaomi.newlivenesslib.ocr.OcrManager.TAG
import com.xiaomi.newlivenesslib.ocr.OcrManager.mainHandler

//天星OCR的回调

class EncryptDataVerifyCallback(private val callback: OcrResultCallback) : IDCardVerifier.OnOcrCallback {
    /**
     * One parser per callback instance, reused for every success payload.
     */
    val gson = Gson()

    override fun onOcrFailed(code: Int, message: String?) {
        LogProxy.d(TAG,"腾讯OCR失败，天星返回结果为p0="+code+",p1="+message+"\n")
        if (message != null) {
            val newMessage = Constant().turnStringMessageToNewMessage(message)
            LogProxy.d(TAG,"腾讯OCR失败，最终返回的结果为p0="+code+",p1="+message+"\n");
            val ocrResponse = OcrResponse(code, newMessage)

            // 当识别失败时，判断为接口认证失败错误则回调
            if (ocrResponse.isAuthenticationError()) {
                mainHandler.post {
                    callback.onEncryptionResult(OcrResponse(-4, OcrResultEnum.fromCode(-4)))
                }
            }
            mainHandler.post { callback.onFailResult(ocrResponse) }
        }
        else{
            // A null message yields the generic -3 failure instead of the rewritten text.
            mainHandler.post {
                callback.onFailResult(
                    OcrResponse(
                        -3, OcrResultEnum.fromCode(-3)
                    )
                )
            }
        }
    }

    override fun onOcrSucceed(json: String?) {
        val result = gson.fromJson(json, OcrResult::class.java)
        LogProxy.d(TAG,"腾讯OCR成功，结果为"+json+ "\n")
        mainHandler.post {
            // 仅errCode为200时成功回调
            if (result.errCode == 200) {
                callback.onSuccessResult(
                    OcrResponse(
                        result.errCode,
                        result.errDesc,
                        result.returnUrl
                    )
                )
            } else {
                callback.onFailResult(
                    OcrResponse(
                        result.errCode,
                        result.errDesc,
                        result.returnUrl
                    )
                )
            }
        }
    }
}
