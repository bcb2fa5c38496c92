package com.xiaomi.mimobile.mihttp.net.convert

import com.xiaomi.mimobile.mihttp.net.exception.ConvertException
import okhttp3.Response
import java.lang.reflect.Type

/** Turns a response into the type a request asked for. The default knows String and Response. */
interface NetConverter {
    fun onConvert(succeed: Type, response: Response): Any?

    companion object DEFAULT : NetConverter {
        override fun onConvert(succeed: Type, response: Response): Any? = when (succeed) {
            String::class.java -> response.body?.string()
            Response::class.java -> response
            else -> throw ConvertException(response, "no converter for $succeed")
        }
    }
}
