package com.xiaomi.mimobile.mihttp.net.reflect

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/** Subclass it anonymously to keep a generic type at runtime: object : TypeToken<List<X>>() {}.type */
abstract class TypeToken<T> {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> typeTokenOf(): Type = typeOf<T>().javaType
