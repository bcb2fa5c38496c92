package com.xiaomi.newlivenesslib.network

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/** Plain asynchronous GETs; the callback runs on the main thread (the verifiers it starts need it). */
object OkhttpUtils {
    private val main by lazy { Handler(Looper.getMainLooper()) }
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    }

    @JvmStatic
    @JvmOverloads
    fun getData(url: String, callback: OkhttpCallback, headers: Map<String, String>? = null) {
        val request = try {
            Request.Builder().url(url).apply { headers?.forEach { (k, v) -> header(k, v) } }.get().build()
        } catch (e: IllegalArgumentException) {
            callback.onFailure(e)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback.onFailure(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = try {
                    response.use { if (it.isSuccessful) it.body?.string() else null }
                } catch (e: IOException) {
                    main.post { callback.onFailure(e) }
                    return
                }
                main.post { if (body == null) callback.onFailure(IOException("HTTP ${response.code}")) else callback.onResponse(body) }
            }
        })
    }
}
