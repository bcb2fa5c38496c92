/*
 * Builds a POST request inside a coroutine, sends it synchronously on the calling thread and
 * converts the raw response into a MiResponse<String>. The caller's body block runs before the
 * global interceptor, so the interceptor sees the final request.
 */
package com.xiaomi.mimobile.authentication.presenter

import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.NetConfig
import com.xiaomi.mimobile.mihttp.net.exception.ConvertException
import com.xiaomi.mimobile.mihttp.net.exception.NetException
import com.xiaomi.mimobile.mihttp.net.request.BodyRequest
import com.xiaomi.mimobile.mihttp.net.request.Method
import com.xiaomi.mimobile.mihttp.net.request.setKType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive

internal suspend fun CoroutineScope.postWriteCard(
    url: String,
    tag: Any? = null,
    body: (BodyRequest.() -> Unit)? = null
): MiResponse<String> {
    // Throws at once if the scope is already cancelled, before any request is built or sent.
    ensureActive()
    val request = BodyRequest().apply {
        this.path = url
        method = Method.POST
        // Ties the request to the caller's Job as its group.
        group = coroutineContext[Job]
        tag(tag)
        body?.invoke(this)
        NetConfig.requestInterceptor?.interceptor(this)
        okHttpRequest.setKType(typeOf<MiResponse<String>>())
    }
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    val converter = request.converter
    try {
        return converter.onConvert(WriteCardResponseType().type, response) as MiResponse<String>
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Conversion failures keep the response attached, while NetException passes through
        // unchanged.
        throw ConvertException(response, cause = e)
    }
}
