package com.xiaomi.mimobile.mihttp.net

import com.xiaomi.mimobile.mihttp.net.exception.ConvertException
import com.xiaomi.mimobile.mihttp.net.exception.NetException
import com.xiaomi.mimobile.mihttp.net.internal.NetDeferred
import com.xiaomi.mimobile.mihttp.net.reflect.typeTokenOf
import com.xiaomi.mimobile.mihttp.net.request.BaseRequest
import com.xiaomi.mimobile.mihttp.net.request.BodyRequest
import com.xiaomi.mimobile.mihttp.net.request.Method
import com.xiaomi.mimobile.mihttp.net.request.UrlRequest
import com.xiaomi.mimobile.mihttp.net.request.setKType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import java.lang.reflect.Type
import kotlin.reflect.typeOf

/** POSTs on the IO dispatcher and converts the answer to M; await() gives it or throws. */
inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)? = null
): NetDeferred<M> = NetDeferred(async(Dispatchers.IO + SupervisorJob(coroutineContext[Job])) {
    val request = BodyRequest()
    request.setPath(path)
    request.method = Method.POST
    request.tag(tag)
    block?.invoke(request)
    request.okHttpRequest.setKType(typeOf<M>())
    request.execute<M>(typeTokenOf<M>())
})

/** GETs on the IO dispatcher, parameters in the query. */
inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): NetDeferred<M> = NetDeferred(async(Dispatchers.IO + SupervisorJob(coroutineContext[Job])) {
    val request = UrlRequest()
    request.setPath(path)
    request.tag(tag)
    block?.invoke(request)
    request.okHttpRequest.setKType(typeOf<M>())
    request.execute<M>(typeTokenOf<M>())
})

/** Runs the request on the calling thread and converts the answer with the request's converter. */
@Suppress("UNCHECKED_CAST")
fun <M> BaseRequest.execute(type: Type): M {
    NetConfig.requestInterceptor?.interceptor(this)
    val response = okHttpClient.newCall(buildRequest()).execute()
    try {
        return converter.onConvert(type, response) as M
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
