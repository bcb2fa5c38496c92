package com.xiaomi.newlivenesslib.ocr

/** The verifier's JSON result. */
data class OcrResult(
    val errCode: Int,
    val errDesc: String?,
    val returnUrl: String?
)
