package com.xiaomi.newlivenesslib.network

interface OkhttpCallback {
    fun onFailure(e: Throwable)

    fun onResponse(response: String?)
}
