package com.xiaomi.mimobile.authentication.ocrliveness

/** Told which flow the cloud switch chose for OCR or liveness. */
interface OcrLivenessCloudControlListener {
    fun toFaceLogic()

    fun toTianXingLogic()
}
