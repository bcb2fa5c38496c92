package com.xiaomi.newlivenesslib

import com.xiaomi.log.MiLogan

/** The library's log, written to the app's MiLogan. */
object LogProxy {
    @JvmStatic
    fun d(tag: String, msg: String) = MiLogan.d(tag, msg)
}
