/*
 * LinearLayout that consumes every touch: it intercepts events before any child sees them and
 * reports them, and clicks, as handled.
 */
package com.xiaomi.mimobile.business.ui.loading

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class BlockEventLinearLayout @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, set, defStyleAttr) {
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    /**
     * Returns true without calling super, so a click listener set on this layout is not run from
     * here.
     */
    override fun performClick(): Boolean {
        return true
    }
}
