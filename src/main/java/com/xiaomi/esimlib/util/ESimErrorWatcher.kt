/*
 * Keeps an in-memory list of listeners in a lazily created singleton and broadcasts error events
 * to them. Callers register with addWatcher, report with notifyAll, and detach with removeWatcher
 * or clear. Listeners stay in the list until they are removed.
 */
package com.xiaomi.esimlib.util

import com.xiaomi.log.MiLogan

/**
 * 错误监听 单例
 */
class ESimErrorWatcher private constructor() {

    companion object {
        const val TAG = "ESimErrorWatcher"
        val manager: ESimErrorWatcher by lazy {
            ESimErrorWatcher()
        }
    }

    interface ESimErrorWatcherListener {
        fun onEvent(className: String, method: String, message: String, map: Map<String, Any>)
    }

    private val listeners = mutableListOf<ESimErrorWatcherListener>()

    fun clear() {
        listeners.clear()
    }

    fun addWatcher(listener: ESimErrorWatcherListener): Boolean {
        MiLogan.v("$TAG $listener")
        // Rejects a listener that is already registered and returns false, so each listener is
        // notified at most once per event.
        if (!listeners.contains(listener)) {
            return listeners.add(listener)
        }
        return false
    }

    fun removeWatcher(listener: ESimErrorWatcherListener): Boolean {
        MiLogan.v("$TAG $listener")
        return listeners.remove(listener)
    }

    /**
     * The map defaults to a new empty map per call. Listeners are called in registration order,
     * and each call is logged after that listener's onEvent returns.
     */
    fun notifyAll(className: String, method: String, message: String, map: Map<String, Any> = mutableMapOf()) {
        if (listeners.size > 0) {
            listeners.forEach { listener ->
                listener.onEvent(className, method, message, map)
                MiLogan.v("$TAG $listener listeners:$listeners className:$className method:$method " +
                        "message:$message  map:$map")
            }
        }
    }
}
