package com.xiaomi.mimobile.mihttp.net.convert

import com.xiaomi.mimobile.mihttp.net.exception.ConvertException
import com.xiaomi.mimobile.mihttp.net.exception.RequestParamsException
import com.xiaomi.mimobile.mihttp.net.exception.ServerResponseException
import okhttp3.Response
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Converts JSON answers. A 2xx body is parsed whole by parseBody, whatever its code field holds,
 * so callers see the server's own code; a 4xx/5xx answer throws with the body's message field.
 * success, code and message name the success value and the fields that carry code and text.
 */
abstract class JSONConvert(
    val success: String = "0",
    val code: String = "code",
    val message: String = "msg"
) : NetConverter {

    override fun onConvert(succeed: Type, response: Response): Any? {
        val status = response.code
        val body = response.body?.string()
        if (status in 200..299) {
            if (body == null) return null
            if (succeed == String::class.java) return body
            return body.parseBody<Any>(succeed)
        }
        val text = runCatching { JSONObject(body ?: "").optString(message) }.getOrNull()
            .takeUnless { it.isNullOrEmpty() } ?: "HTTP $status"
        throw when (status) {
            in 400..499 -> RequestParamsException(response, text)
            in 500..599 -> ServerResponseException(response, text)
            else -> ConvertException(response, text)
        }
    }

    abstract fun <S> String.parseBody(succeed: Type): S?
}
