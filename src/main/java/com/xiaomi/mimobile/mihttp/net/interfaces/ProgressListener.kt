package com.xiaomi.mimobile.mihttp.net.interfaces

import com.xiaomi.mimobile.mihttp.net.component.Progress

/** Told of an upload's progress at most every interval ms, and once at its end. */
abstract class ProgressListener(val interval: Long = 500) {
    abstract fun onProgress(progress: Progress)
}
