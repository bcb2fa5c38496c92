package com.xiaomi.mimobile.mihttp.net.request

import okhttp3.Request
import kotlin.reflect.KType

/** Keeps the type a response is to be converted to, for the converter to read back. */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)

val Request.kType: KType? get() = tag(KType::class.java)
