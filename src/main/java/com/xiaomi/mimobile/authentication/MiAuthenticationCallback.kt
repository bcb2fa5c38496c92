package com.xiaomi.mimobile.authentication

/** The outcome of an authentication started by MiAuthenticationSDK: a result code, its text and the order id. */
fun interface MiAuthenticationCallback {
    fun onResponse(code: Int, msg: String, orderId: String)
}
