/*
 * Sends a POST request and converts the reply into a MiResponse wrapping a Gson JsonObject, all
 * inside the calling coroutine. A BodyRequest gets the path, the caller's Job and the tag, then
 * the optional block, then the global interceptor. It is turned into an OkHttp request and
 * executed, and the converter gets its target type from PostWriteCardTypeTokenOne.
 */
package com.xiaomi.mimobile.authentication.presenter

import com.google.gson.JsonObject
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.NetConfig
import com.xiaomi.mimobile.mihttp.net.exception.ConvertException
import com.xiaomi.mimobile.mihttp.net.exception.NetException
import com.xiaomi.mimobile.mihttp.net.request.BodyRequest
import com.xiaomi.mimobile.mihttp.net.request.Method
import com.xiaomi.mimobile.mihttp.net.request.setKType
import kotlin.coroutines.coroutineContext
import kotlin.reflect.typeOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive

suspend inline fun postWriteCardOne(
    path: String,
    tag: Any?,
    noinline block: ((@JvmSuppressWildcards BodyRequest).() -> Unit)? = null
): MiResponse<JsonObject> {
    // Throws CancellationException before any request is built if the coroutine is already
    // cancelled.
    coroutineContext.ensureActive()
    val request = ::BodyRequest.invoke().apply {
        this.path = path
        this.method = Method.POST
        this.group = coroutineContext[Job]
        tag(tag)
        block?.invoke(this)
    }
    // The interceptor runs after the caller's block, so it sees and may alter the final settings.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<MiResponse<JsonObject>>())
    val okRequest = request.buildRequest()
    // execute() blocks the current thread until the response arrives.
    val response = request.okHttpClient.newCall(okRequest).execute()
    val converter = request.converter
    // NetException from the converter is rethrown as is, while any other failure is wrapped in
    // ConvertException carrying the raw response.
    return try {
        converter.onConvert(PostWriteCardTypeTokenOne().type, response) as MiResponse<JsonObject>
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, null, e)
    }
}
