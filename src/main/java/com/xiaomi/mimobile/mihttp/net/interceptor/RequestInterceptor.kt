package com.xiaomi.mimobile.mihttp.net.interceptor

import com.xiaomi.mimobile.mihttp.net.request.BaseRequest

/** Runs on every request once its caller has set it up, before it is sent. */
fun interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
