package com.xiaomi.mimobile.authentication

/** Whether the server accepts an ICCID for a phone number, and its message. */
fun interface CheckIccidCallback {
    fun onCheckIccidResponse(result: Boolean, errorCode: String)
}
