package com.xiaomi.mimobile.mihttp.net.log

/** Where request logs go: to the custom logger when one is set, else nowhere. */
object LogRecorder {
    private var logger: ((String, String) -> Unit)? = null

    fun setCustomLogger(logger: (tag: String, msg: String) -> Unit) {
        this.logger = logger
    }

    fun record(tag: String, msg: String) {
        logger?.invoke(tag, msg)
    }
}
