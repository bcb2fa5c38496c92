/*
 * Supplies JSONConvert with a Gson parser, passing "0" and the rtnCode and rtnMsg field names, and
 * decodes body strings into the requested type.
 */
package com.xiaomi.mimobile.mihttp.mi

import com.google.gson.GsonBuilder
import com.xiaomi.mimobile.mihttp.net.convert.JSONConvert
import java.lang.reflect.Type

class GsonConvert : JSONConvert("0", "rtnCode","rtnMsg") {
    // 使用 Gson 提供的 Type 直接解析
    val gson = GsonBuilder()
        .serializeNulls()
        .create()
    override fun <S> String.parseBody(succeed: Type): S? = gson.fromJson<S>(this, succeed)
}
