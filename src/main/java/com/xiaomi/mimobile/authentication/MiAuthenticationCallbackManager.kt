package com.xiaomi.mimobile.authentication

import java.util.concurrent.ConcurrentHashMap

/** Holds the callbacks of running authentications, keyed by the starting activity's hash code. */
class MiAuthenticationCallbackManager {
    private val callbacks = ConcurrentHashMap<Int, MiAuthenticationCallback>()

    fun addCallback(key: Int, callback: MiAuthenticationCallback) {
        callbacks[key] = callback
    }

    fun getCallback(key: Int): MiAuthenticationCallback? = callbacks[key]

    fun getAllCallbacks(): List<MiAuthenticationCallback> = callbacks.values.toList()

    fun removeCallback(key: Int) {
        callbacks.remove(key)
    }

    fun removeAllCallback() = callbacks.clear()

    companion object {
        val manager: MiAuthenticationCallbackManager by lazy { MiAuthenticationCallbackManager() }
    }
}
