/*
 * Reads several sessionStorage entries from a WebView page in one script call and hands them back
 * as a string map. It builds a JavaScript function that copies each requested key into an object
 * and returns that object as JSON text, then evaluates it asynchronously. The result arrives as a
 * JSON-encoded string, so the callback strips that outer encoding before Gson parses the map, and
 * it passes null if parsing throws.
 */
package com.xiaomi.mimobile.business.util

import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xiaomi.log.MiLogan

object SessionManager {

    private val gson = Gson()

    fun getSessionStorageAsMap(webView: WebView, keys: Array<String>, callback: (Map<String, String>?) -> Unit) {
        val js = StringBuilder().apply {
            append("(function() {")
            append("var result = {};")
            // Each key becomes one property of the result object; getItem gives null for a key
            // that is not stored.
            keys.forEach { key ->
                append("result['$key'] = sessionStorage.getItem('$key');")
            }
            append("return JSON.stringify(result);")
            append("})();")
        }.toString()

        webView.evaluateJavascript(js) { value ->
            MiLogan.d("getSessionStorageAsMap", "jsonStr: $value")
            // The returned value is a JSON-encoded string, so strip the outer quotes and unescape it
            var jsonStr = value.trim()
            if (jsonStr.startsWith("\"") && jsonStr.endsWith("\"")) {
                jsonStr = jsonStr.substring(1, jsonStr.length - 1)
            }
            // For example, {\"a\":\"1\"} becomes {"a":"1"}, which Gson can then parse as a map.
            jsonStr = jsonStr.replace("\\\\", "\\").replace("\\\"", "\"")
            try {
                val gson = Gson()
                val type = object : TypeToken<Map<String, String>>() {}.type
                val resultMap: Map<String, String> = gson.fromJson(jsonStr, type)
                callback(resultMap)
            } catch (e: Exception) {
                e.printStackTrace()
                callback(null)
            }
        }
    }

}
