package com.xiaomi.newlivenesslib.bean

/** The signed parameters the encrypt endpoint hands out for one OCR or liveness run. */
data class EncryptData(
    val pass: String,
    val partnerId: String,
    val data: String,
    val sign: String,
    val logId: String,
    val timeStamp: String
)
