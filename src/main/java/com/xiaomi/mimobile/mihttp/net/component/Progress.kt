package com.xiaomi.mimobile.mihttp.net.component

import android.os.SystemClock

/** How far an upload has come. */
class Progress {
    var currentByteCount = 0L
    var totalByteCount = 0L
    var intervalByteCount = 0L
    var intervalTime = 0L
    var startElapsedRealtime = SystemClock.elapsedRealtime()
    var finish = false
}
