/*
 * Sends asynchronous GET and JSON POST requests through one lazily built OkHttp client. Each
 * request wraps the caller's OkhttpCallback, so results arrive on the main thread. The mainHandler
 * here is shared with both callback classes for that hand-off.
 */
package com.xiaomi.mimobile.authentication.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object OkhttpUtils {
    /**
     * Connect, read and write timeouts are each 30 seconds. The client is built on the first
     * request and reused by every later one.
     */
    private val mOkhttpClent: OkHttpClient by lazy() {
        OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS).build()
    }
    internal val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    fun getData(url: String, callback: OkhttpCallback) {
        val request = Request.Builder().url(url).build()
        mOkhttpClent.newCall(request).enqueue(OkhttpGetDataCallback(callback, url))
    }

    fun postData(url: String, jsonBody: String, callback: OkhttpCallback) {
        // The JSON text is sent as given, with no validation, under a UTF-8 JSON media type.
        val requestBody = jsonBody.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request = Request.Builder().url(url).post(requestBody).build()
        mOkhttpClent.newCall(request).enqueue(OkhttpPostDataCallback(callback, url))
    }
}
