/*
 * Sends a POST request to the given path and converts the response into
 * MiResponse<MiOrderResultModel> inside the calling coroutine. The request takes the scope's
 * CoroutineExceptionHandler as its group. The caller's block and then the global interceptor can
 * change the request before it is built. OkHttp's execute() blocks the current thread, so callers
 * need a context where blocking is allowed.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.authentication.model.MiOrderResultModel
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.NetConfig
import com.xiaomi.mimobile.mihttp.net.exception.ConvertException
import com.xiaomi.mimobile.mihttp.net.exception.NetException
import com.xiaomi.mimobile.mihttp.net.reflect.TypeToken
import com.xiaomi.mimobile.mihttp.net.request.BodyRequest
import com.xiaomi.mimobile.mihttp.net.request.Method
import com.xiaomi.mimobile.mihttp.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.lang.reflect.Type
import kotlin.reflect.typeOf

@JvmName("postMiOrder")
internal suspend inline fun CoroutineScope.postMiOrder(
    path: String,
    tag: Any? = null,
    noinline block: ((BodyRequest) -> Unit)? = null
): MiResponse<MiOrderResultModel> {
    // A cancelled scope throws here before any request is built or sent.
    coroutineContext.ensureActive()
    val request = BodyRequest().apply {
        setPath(path)
        setMethod(Method.POST)
        setGroup(coroutineContext[CoroutineExceptionHandler])
        tag(tag)
        // Runs after the defaults, so the block can override path, method, group or tag.
        block?.invoke(this)
    }
    NetConfig.requestInterceptor?.interceptor(request)
    // Attaches the reified response type to the underlying OkHttp request before it is built.
    request.okHttpRequest.setKType(
        typeOf<MiResponse<MiOrderResultModel>>()
    )
    val httpRequest = request.buildRequest()
    val response = request.okHttpClient.newCall(httpRequest).execute()
    val converter = request.converter
    // Conversion failures other than NetException are wrapped with the response
    try {
        // An anonymous TypeToken subclass keeps the generic arguments that erasure would drop, so
        // the converter sees MiResponse<MiOrderResultModel> and not a raw MiResponse.
        val type: Type = object : TypeToken<MiResponse<MiOrderResultModel>>() {}.type
        return converter.onConvert(type, response) as MiResponse<MiOrderResultModel>
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
