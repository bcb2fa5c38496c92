/*
 * Builds a POST request, runs it synchronously and converts the response to a MiResponse of
 * MiOrderResultModel. The caller's block and then the global interceptor adjust the request before
 * the target type is attached. Any conversion failure other than NetException is wrapped in
 * ConvertException.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.authentication.model.MiOrderResultModel
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.NetConfig
import com.xiaomi.mimobile.mihttp.net.exception.ConvertException
import com.xiaomi.mimobile.mihttp.net.exception.NetException
import com.xiaomi.mimobile.mihttp.net.request.BodyRequest
import com.xiaomi.mimobile.mihttp.net.request.Method
import com.xiaomi.mimobile.mihttp.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf
import okhttp3.Request
import okhttp3.Response

/**
 * 发送 POST 请求并解析为 MiResponse<MiOrderResultModel>
 */
suspend fun CoroutineScope.postMiOrderResult(path: String, tag: Any?, block: (BodyRequest.() -> Unit)?): MiResponse<MiOrderResultModel> {
    // Throws if the coroutine was already cancelled, before any network work starts.
    coroutineContext.ensureActive()
    val bodyRequest = BodyRequest().apply {
        this.path = path
        method = Method.POST
        group = coroutineContext[CoroutineExceptionHandler]
        tag(tag)
        block?.invoke(this)
        NetConfig.requestInterceptor?.interceptor(this)
        okHttpRequest.setKType(typeOf<MiResponse<MiOrderResultModel>>())
    }
    val request: Request = bodyRequest.buildRequest()
    // execute() blocks the calling thread until the response arrives.
    val response: Response = bodyRequest.okHttpClient.newCall(request).execute()
    val converter = bodyRequest.converter
    try {
        val type = MiOrderResultTypeToken().type
        return converter.onConvert(type, response) as MiResponse<MiOrderResultModel>
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Wrapping keeps the response attached for callers that handle conversion errors.
        throw ConvertException(response, cause = e)
    }
}
