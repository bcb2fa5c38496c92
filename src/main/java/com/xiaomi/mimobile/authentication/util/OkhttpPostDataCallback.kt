/*
 * Adapts OkHttp's callback for POST requests to the caller's OkhttpCallback, posting each result
 * to the main thread through OkhttpUtils.mainHandler. A successful status delivers the body
 * string, which may be null. Network errors, errors while reading the body and non-2xx codes are
 * reported through onFailure.
 */
package com.xiaomi.mimobile.authentication.util

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class OkhttpPostDataCallback(private val callback: OkhttpCallback, private val url: String): Callback {
    override fun onFailure(call: Call, e: IOException) {
        OkhttpUtils.mainHandler.post{
            callback.onFailure(e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            val result = try {
                response.body?.string()
            } catch (e: IOException) {
                OkhttpUtils.mainHandler.post {
                    callback.onFailure(e)
                }
                return
            }
            OkhttpUtils.mainHandler.post {
                callback.onResponse(result)
            }
        } else {
            // Closes the unread response to free its connection before the failure is posted.
            response.close()
            OkhttpUtils.mainHandler.post {
                callback.onFailure(IOException("Url: $url - 网络请求失败"))
            }
        }
    }

}
