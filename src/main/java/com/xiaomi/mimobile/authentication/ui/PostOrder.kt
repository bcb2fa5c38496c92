/*
 * Follows the same flow as getOrder, but sends a POST built from a BodyRequest, so block
 * configures a body request instead of a URL request. The request is tied to the caller's Job,
 * passed through the global interceptor, executed synchronously, and converted into
 * MiResponse<MiOrderModel>. Conversion failures other than NetException are wrapped in
 * ConvertException.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.authentication.model.MiOrderModel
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

/**
 * 获取订单
 * @param url 请求地址
 * @param tag 请求标签
 * @param block 请求参数代码块
 */
suspend inline fun CoroutineScope.postOrder(
    url: String,
    tag: Any? = null,
    noinline block: (BodyRequest.() -> Unit)?
): MiResponse<MiOrderModel> {
    // Stops before any request is built if the coroutine is already cancelled.
    coroutineContext.ensureActive()
    val request = BodyRequest()
    request.setPath(url)
    request.method = Method.POST
    request.setGroup(coroutineContext[Job])
    request.tag(tag)
    block?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<MiResponse<MiOrderModel>>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    val converter = request.converter
    try {
        // The named OrderResponseTypeToken supplies the same generic type that getOrder gets from
        // an anonymous TypeToken subclass.
        val type = OrderResponseTypeToken().type
        return converter.onConvert(type, response) as MiResponse<MiOrderModel>
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, cause = e)
    }
}
