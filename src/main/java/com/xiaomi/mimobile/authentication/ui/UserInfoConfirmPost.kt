/*
 * Posts to the given path within the calling coroutine and decodes the reply into a MiResponse of
 * MiOrderResultModel. The request gets defaults, then may be changed by the caller's block and any
 * global interceptor. It then runs synchronously through OkHttp, and the request's own converter
 * decodes the reply.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.authentication.model.MiOrderResultModel
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.NetConfig
import com.xiaomi.mimobile.mihttp.net.exception.ConvertException
import com.xiaomi.mimobile.mihttp.net.exception.NetException
import com.xiaomi.mimobile.mihttp.net.reflect.typeTokenOf
import com.xiaomi.mimobile.mihttp.net.request.BodyRequest
import com.xiaomi.mimobile.mihttp.net.request.Method
import com.xiaomi.mimobile.mihttp.net.request.setKType

import java.lang.reflect.Type

import kotlin.reflect.typeOf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive

import okhttp3.Response

suspend fun CoroutineScope.postUserInfoConfirm(
    path: String,
    tag: Any,
    block: (BodyRequest.() -> Unit)?,
): MiResponse<MiOrderResultModel> {
    // Throws at once if the coroutine is already cancelled, before any request is built.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(path)
    request.setMethod(Method.POST)
    request.setGroup(coroutineContext[Job])
    request.tag(tag)
    // Runs after the defaults, so the block can override path, method or tag.
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<MiResponse<MiOrderResultModel>>())
    // execute() blocks the current thread until the response arrives.
    val call: Response = request.okHttpClient.newCall(request.buildRequest()).execute()
    val converter = request.converter
    try {
        val type: Type = typeTokenOf<MiResponse<MiOrderResultModel>>()
        val value: MiResponse<MiOrderResultModel> =
            converter.onConvert(type, call) as MiResponse<MiOrderResultModel>
        return value
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(call, cause = e)
    }
}
