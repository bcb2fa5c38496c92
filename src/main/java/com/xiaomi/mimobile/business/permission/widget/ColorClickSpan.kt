package com.xiaomi.mimobile.business.permission.widget

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A tappable span drawn in the given color without an underline; subclasses say what a tap does.
 */
abstract class ColorClickSpan(private val color: Int) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
