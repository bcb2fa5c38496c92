/*
 * A settings row whose title, description, divider and arrow are set from SettingListItem XML
 * attributes at construction. Only the extra value text can be changed later, through setValue.
 */
package com.xiaomi.mimobile.business.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.xiaomi.mimobile.business.R

/**
 * describe: custom setting item
 */
class SettingListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(getContext(), R.layout.view_settings_list_item, this)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingListItem, defStyleAttr, 0)
        findViewById<TextView>(R.id.tv_title).text = typedArray.getString(4)
        findViewById<TextView>(R.id.tv_desc).text = typedArray.getString(0)

        // Attribute index 3 defaults to false, so the bottom line shows unless that attribute is
        // set to true.
        findViewById<View>(R.id.bottom_line).visibility =
            if (typedArray.getBoolean(3, false)) View.GONE else View.VISIBLE

        // Attribute index 2 defaults to true, so the arrow shows when the attribute is left out
        // and is removed from layout when it is false.
        findViewById<ImageView>(R.id.iv_arrow).visibility =
            if (typedArray.getBoolean(2, true)) View.VISIBLE else View.GONE

        typedArray.recycle()
    }

    fun setValue(value: String?) {
        // The nullable lookup makes this a no-op when the inflated layout has no tv_extra view.
        findViewById<TextView?>(R.id.tv_extra)?.text = value
    }
}
