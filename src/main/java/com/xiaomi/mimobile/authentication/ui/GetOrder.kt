/*
 * Issues a blocking GET for an order and converts the reply into MiResponse<MiOrderModel>.
 * getOrder builds a UrlRequest grouped under the caller's Job, lets block add parameters, runs the
 * global interceptor, then executes synchronously and passes the raw response to the request's
 * converter. NetException passes through unchanged, and any other conversion error is wrapped in
 * ConvertException.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.authentication.model.MiOrderModel
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.NetConfig
import com.xiaomi.mimobile.mihttp.net.exception.ConvertException
import com.xiaomi.mimobile.mihttp.net.exception.NetException
import com.xiaomi.mimobile.mihttp.net.reflect.TypeToken
import com.xiaomi.mimobile.mihttp.net.request.Method
import com.xiaomi.mimobile.mihttp.net.request.UrlRequest
import com.xiaomi.mimobile.mihttp.net.request.setKType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive

/**
 * 获取订单
 * @param url 请求地址
 * @param tag 请求标签
 * @param block 请求参数代码块
 */
suspend inline fun CoroutineScope.getOrder(
    url: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)?
): MiResponse<MiOrderModel> {
    // Stops before any request is built if the coroutine is already cancelled.
    coroutineContext.ensureActive()
    val request = UrlRequest()
    request.setPath(url)
    request.method = Method.GET
    request.setGroup(coroutineContext[Job])
    request.tag(tag)
    block?.invoke(request)
    // The interceptor runs after block, so it sees the parameters block added.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<MiResponse<MiOrderModel>>())
    // execute() blocks the current thread, which is why checkMiOrderScope calls this on
    // Dispatchers.IO.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    val converter = request.converter
    try {
        val type = object : TypeToken<MiResponse<MiOrderModel>>() {}.type
        return converter.onConvert(type, response) as MiResponse<MiOrderModel>
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
