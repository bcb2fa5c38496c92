/*
 * A tab that takes its icon and title from TabItemView attributes. Callers then toggle its
 * selected look through setSelectedStatus.
 */
package com.xiaomi.mimobile.business.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.xiaomi.mimobile.business.R

class TabItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(getContext(), R.layout.tab_item, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TabItemView, defStyleAttr, 0)
        findViewById<ImageView>(R.id.iv_icon).setImageDrawable(ta.getDrawable(0))
        findViewById<TextView>(R.id.tv_title).text = ta.getString(1)
        ta.recycle()
    }

    /**
     * Sets the selected flag on both the icon and the title so any state-dependent drawable or
     * text colour on them switches together. This sets only this tab, so the caller must deselect
     * the other tabs.
     */
    fun setSelectedStatus(selected: Boolean) {
        findViewById<ImageView>(R.id.iv_icon).isSelected = selected
        findViewById<TextView>(R.id.tv_title).isSelected = selected
    }
}
