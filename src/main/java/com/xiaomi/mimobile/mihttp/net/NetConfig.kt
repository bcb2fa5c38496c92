package com.xiaomi.mimobile.mihttp.net

import android.annotation.SuppressLint
import android.content.Context
import com.xiaomi.mimobile.mihttp.net.convert.NetConverter
import com.xiaomi.mimobile.mihttp.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

/**
 * The request layer's global settings: the host that relative paths join, the client every
 * request uses, the response converter and an optional interceptor run on each request.
 */
@SuppressLint("StaticFieldLeak")
object NetConfig {
    lateinit var app: Context
    var host: String = ""
    var debug = false
    var okHttpClient: OkHttpClient = OkHttpClient()
    var converter: NetConverter = NetConverter
    var requestInterceptor: RequestInterceptor? = null

    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        context?.let { app = it.applicationContext ?: it }
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
