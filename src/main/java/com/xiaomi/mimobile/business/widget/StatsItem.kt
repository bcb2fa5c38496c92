/*
 * A statistics row that takes its pillar image and initial title from StatsItemView attributes. At
 * runtime callers can replace the title and fill in the data text.
 */
package com.xiaomi.mimobile.business.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.xiaomi.mimobile.business.R

class StatsItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(getContext(), R.layout.stats_item, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.StatsItemView, defStyleAttr, 0)
        // Index 0 is the pillar drawable and index 1 the title, both positions in
        // R.styleable.StatsItemView.
        findViewById<ImageView>(R.id.iv_pillar).setImageDrawable(ta.getDrawable(0))
        findViewById<TextView>(R.id.tv_title).text = ta.getString(1)
        ta.recycle()
    }

    /**
     * Overwrites the title that was set from XML at construction.
     */
    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    /**
     * tv_data is never set from attributes, so it shows only what the layout gives it until this
     * is called.
     */
    fun setData(data: String) {
        findViewById<TextView>(R.id.tv_data).text = data
    }
}
