package com.xiaomi.mimobile.mihttp.net.interceptor

import com.xiaomi.mimobile.mihttp.net.log.LogRecorder
import okhttp3.Interceptor
import okhttp3.Response

/** Records each request's method, URL and answer code (and time taken) through LogRecorder. */
class LogRecordInterceptor(private val enabled: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!enabled) return chain.proceed(request)
        val start = System.currentTimeMillis()
        LogRecorder.record("Net", "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        LogRecorder.record("Net", "<-- ${response.code} ${request.url} (${System.currentTimeMillis() - start} ms)")
        return response
    }
}
