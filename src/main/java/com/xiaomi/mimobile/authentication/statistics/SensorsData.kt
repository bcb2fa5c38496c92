/*
 * Offers a statistics facade whose only working output is event tracking. The three track
 * overloads turn their properties into a string map and pass it to dispatch, which forwards to the
 * host's Tracker if one is set. init, profileSet, login and logout do nothing, and getDistinctId
 * returns an empty string. The single instance is created lazily through manager.
 */
package com.xiaomi.mimobile.authentication.statistics

import android.content.Context
import annotation.InitMarker
import com.xiaomi.log.MiLogan
import org.json.JSONObject

/**
 * libauthentication 内部统计门面，库内不直连 SDK，
 * 事件经 [Tracker] 回调转发给宿主；未注入时只打日志。
 */
@Deprecated("临时统计出口：正式方案迁移至统一类别事件后本类将收口废弃")
class SensorsData private constructor() {

    /**
     * 临时埋点回调：仅派发事件名与转换后的字符串属性，不绑定任何 SDK。
     * 未注入时只打日志、事件不外发。
     */
    fun interface Tracker {
        fun track(eventKey: String, properties: Map<String, String>)
    }

    private var tracker: Tracker? = null

    companion object {
        private const val TAG = "AuthSensorsData"
        val manager: SensorsData by lazy { SensorsData() }
    }

    fun getTracker(): Tracker? {
        return tracker
    }

    fun setTracker(tracker: Tracker?) {
        this.tracker = tracker
    }

    /**
     * 不做初始化，上报由 [Tracker] 接管，此处仅打日志。
     */
    @InitMarker
    fun init(context: Context, channel: String) {
        MiLogan.v("$TAG init no-op (reporting routed via tracker)")
    }

    fun profileSet(properties: Map<*, *>) {
    }

    fun profileSet(properties: JSONObject) {
    }

    fun track(key: String) {
        dispatch(key, emptyMap())
    }

    fun track(key: String, value: JSONObject) {
        val props = mutableMapOf<String, String>()
        for (k in value.keys()) {
            // A key whose value opt returns as null is sent with an empty string.
            props[k] = value.opt(k)?.toString().orEmpty()
        }
        dispatch(key, props)
    }

    fun track(key: String, value: Map<*, *>) {
        // Keys and values both go through toString, so a null value is sent as "null", and of keys
        // that print the same only the last entry is kept.
        val props = value.entries.associate { (k, v) -> k.toString() to v.toString() }
        dispatch(key, props)
    }

    fun login(id: String) {
    }

    fun logout() {
    }

    /** 经临时 [Tracker] 转发事件与属性；未注入则只打日志。 */
    private fun dispatch(key: String, props: Map<String, String>) {
        val t = tracker
        if (t == null) {
            MiLogan.v("$TAG tracker not set, drop: $key")
            return
        }
        MiLogan.v("$TAG $key: $props")
        t.track(key, props)
    }

    fun getDistinctId(): String {
        return ""
    }
}
