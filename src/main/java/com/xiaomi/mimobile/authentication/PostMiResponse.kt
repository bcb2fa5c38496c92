/*
 * Runs a synchronous POST through the mihttp request stack inside a coroutine and converts the
 * reply into MiResponse<String>.
 */
package com.xiaomi.mimobile.authentication

import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.NetConfig
import com.xiaomi.mimobile.mihttp.net.exception.ConvertException
import com.xiaomi.mimobile.mihttp.net.exception.NetException
import com.xiaomi.mimobile.mihttp.net.reflect.typeTokenOf
import com.xiaomi.mimobile.mihttp.net.request.BodyRequest
import com.xiaomi.mimobile.mihttp.net.request.Method
import com.xiaomi.mimobile.mihttp.net.request.setKType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.reflect.typeOf

// Builds and executes a POST request and converts the response to MiResponse<String>
internal suspend fun CoroutineScope.postMiResponse(
    path: String,
    tag: Any?,
    block: ((BodyRequest) -> Unit)?,
): MiResponse<String> {
    // Throws right away if the scope is already cancelled, before any request is built.
    coroutineContext.ensureActive()
    val req = BodyRequest()
    req.setPath(path)
    req.method = Method.POST
    // The group is the context's CoroutineExceptionHandler, which is null when the context has
    // none.
    req.setGroup(coroutineContext[CoroutineExceptionHandler])
    req.tag(tag)
    block?.invoke(req)
    // The global interceptor runs after the caller's block, so it sees the caller's settings and
    // can override them.
    NetConfig.requestInterceptor?.interceptor(req)
    req.okHttpRequest.setKType(typeOf<MiResponse<String>>())
    // execute() blocks the calling thread, and cancellation is not checked again after this point.
    val rsp = req.okHttpClient.newCall(req.buildRequest()).execute()
    val converter = req.converter
    try {
        @Suppress("UNCHECKED_CAST")
        return converter.onConvert(typeTokenOf<MiResponse<String>>(), rsp) as MiResponse<String>
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(rsp, cause = e)
    }
}
