package com.xiaomi.mimobile.authentication.model

/** The cloud switch's answer: rtnCode 0 and data "FACE" choose the face flow. */
data class CloudResponse(
    val rtnCode: Int,
    val data: String?
)
