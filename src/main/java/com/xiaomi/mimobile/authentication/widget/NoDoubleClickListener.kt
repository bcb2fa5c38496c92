package com.xiaomi.mimobile.authentication.widget

import android.os.SystemClock
import android.view.View

/** A click listener that ignores a click coming within interval ms of the last one it passed on. */
class NoDoubleClickListener(
    private val interval: Long = 1000,
    private val onClick: (View) -> Unit
) : View.OnClickListener {
    private var lastClick = 0L

    constructor(onClick: (View) -> Unit) : this(1000, onClick)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < interval) return
        lastClick = now
        onClick.invoke(v)
    }
}
