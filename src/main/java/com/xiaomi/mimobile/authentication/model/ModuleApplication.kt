/*
 * Holds one process-wide Application; it stays null until init runs, and each later init replaces
 * it.
 */
package com.xiaomi.mimobile.authentication.model

import android.app.Application

object ModuleApplication {
    var instance: Application? = null

    fun init(app: Application) {
        instance = app
    }
}
