/*
 * Wraps one shared Gson instance to turn objects into JSON and back. The parse methods catch parse
 * errors instead of throwing. On malformed input, callers get an empty list or map, or null for a
 * single object.
 */
package com.xiaomi.mimobile.business.util

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object JsonUtils {
    private val gson = Gson()

    /**
     * 深度克隆
     */
    fun <T> deepClone(o: T, c: Class<T>?): T {
        // Round-trips through JSON, so the copy holds only what Gson serializes and shares no
        // object references with the source.
        return gson.fromJson(gson.toJson(o), c)
    }

    fun <E> parseArrayList(json: String?, type1: Type?): ArrayList<E> {
        val list = ArrayList<E>()
        try {
            return gson.fromJson(json, type1)
        } catch (e: Exception) {
            Log.e("JsonTool", "e=" + e.message)
            e.printStackTrace()
        }
        return list
    }


    fun <M> parseMap(json: String?): Map<M, M> {
        val type: Type = object : TypeToken<Map<M, M>>() {}.type
        val map: Map<M, M> = HashMap()
        try {
            return gson.fromJson(json, type)
        } catch (e: Exception) {
            Log.e("JsonTool", "e=" + e.message)
            e.printStackTrace()
        }
        return map
    }

    /**
     * 从字符串解析成TBean类对象,通用方法
     */
    fun <T> parseObject(json: String?, c: Class<T>?): T? {
        var t: T? = null
        try {
            // If parsing throws, t stays null, so null covers both a JSON null and bad input.
            t = gson.fromJson(json, c)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return t
    }

    /**
     * 从TBean类对象解析成json字符串,通用方法
     */
    fun toJson(o: Any?): String {
        return gson.toJson(o)
    }
}
