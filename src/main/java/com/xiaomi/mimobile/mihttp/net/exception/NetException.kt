package com.xiaomi.mimobile.mihttp.net.exception

import okhttp3.Response
import java.io.IOException

/** A request failed; response is the HTTP answer when there was one. */
open class NetException(
    open val response: Response? = null,
    message: String? = null,
    cause: Throwable? = null
) : IOException(message, cause)

/** The answer could not be converted to the requested type. */
class ConvertException(response: Response?, message: String? = null, cause: Throwable? = null) :
    NetException(response, message, cause)

/** The server answered 5xx. */
class ServerResponseException(override val response: Response, message: String? = null, cause: Throwable? = null) :
    NetException(response, message, cause)

/** The server refused the request (4xx). */
class RequestParamsException(override val response: Response, message: String? = null, cause: Throwable? = null) :
    NetException(response, message, cause)
