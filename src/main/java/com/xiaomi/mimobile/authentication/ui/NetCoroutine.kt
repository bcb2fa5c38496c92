/*
 * Sends a POST from a coroutine and converts the response into MiResponse<MiOrderResultModel>. The
 * request gets its path, method, group and tag first. The caller's block and then the global
 * interceptor may change it before it is built and executed. Conversion errors other than
 * NetException are wrapped in ConvertException together with the response.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.M
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf

internal suspend inline fun CoroutineScope.post(path: String,
                                                tag: Any?,
                                                noinline block: (BodyRequest.() -> Unit)?): MiResponse<MiOrderResultModel> {
    // A cancelled scope throws here, before any request is built or sent.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.path = path
    request.method = Method.POST
    request.group = coroutineContext[M.j1]
    request.tag(tag)
    // The caller's block runs before the interceptor, so the interceptor sees the caller's
    // settings and can override them.
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<MiResponse<MiOrderResultModel>>())
    val okhttpRequest = request.buildRequest()
    // OkHttp's execute() blocks the calling thread until the response arrives.
    val response = request.okHttpClient.newCall(okhttpRequest).execute()
    try {
        return request.converter.onConvert(object :
            TypeToken<MiResponse<MiOrderResultModel>>() {}.type, response) as MiResponse<MiOrderResultModel>
    } catch (e: NetException) {
        // NetException is rethrown as it is, so the generic catch below does not wrap it.
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
