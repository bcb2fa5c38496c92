/*
 * Logs each OkHttp request's method and URL through MiLogan before sending it. After the call it
 * logs either the status code or the exception message, each with elapsed milliseconds. The
 * exception is rethrown unchanged, so callers still see the failure.
 */
package com.xiaomi.mimobile.authentication.log

import com.xiaomi.log.MiLogan
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * OkHttp 拦截器，用于记录网络请求日志
 */
class MiLoganInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        val method = request.method
        MiLogan.v("HTTP $method url: $url")

        // Wall-clock time is measured around chain.proceed only, so the cost covers the rest of
        // the chain and the network.
        val startTime = System.currentTimeMillis()
        try {
            val response = chain.proceed(request)
            val cost = System.currentTimeMillis() - startTime
            MiLogan.v("HTTP $method url: $url code: ${response.code} cost: ${cost}ms")
            return response
        } catch (e: Exception) {
            val cost = System.currentTimeMillis() - startTime
            MiLogan.v("HTTP $method url: $url error: ${e.message} cost: ${cost}ms")
            throw e
        }
    }
}
