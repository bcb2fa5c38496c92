/*
 * A compound row that inflates function_item into itself, then sets its icon and title once from
 * the FunctionItemView attributes; it offers no setters after construction.
 */
package com.xiaomi.mimobile.business.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.xiaomi.mimobile.business.R

class FunctionItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(getContext(), R.layout.function_item, this)
        // Index 0 is read as the drawable and index 1 as the title text; a missing attribute
        // yields null.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.FunctionItemView, defStyleAttr, 0)
        findViewById<ImageView>(R.id.iv_icon).setImageDrawable(ta.getDrawable(0))
        findViewById<TextView>(R.id.tv_title).text = ta.getString(1)
        ta.recycle()
    }
}
