package com.xiaomi.newlivenesslib.ocr

/** The steps of an ID-card scan, each called on the main thread. */
interface OcrResultCallback {
    fun onEncryptionResult(response: OcrResponse)

    fun onStartOcrIdentifyResult()

    fun onSuccessResult(response: OcrResponse)

    fun onFailResult(response: OcrResponse)
}
