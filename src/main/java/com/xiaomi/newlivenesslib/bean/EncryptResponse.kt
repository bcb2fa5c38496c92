package com.xiaomi.newlivenesslib.bean

data class EncryptResponse(
    val rtnCode: Int,
    val rtnMsg: String,
    val data: EncryptData
)
