package com.xiaomi.mimobile.mihttp.net.utils

import android.widget.Toast
import com.xiaomi.mimobile.mihttp.net.NetConfig

object TipUtils {
    /** Shows a short toast on the main thread. */
    @JvmStatic
    fun toast(msg: CharSequence?) {
        if (msg.isNullOrEmpty()) return
        runMain { Toast.makeText(NetConfig.app, msg, Toast.LENGTH_SHORT).show() }
    }
}
