/*
 * A RecyclerView that can cap its own height. The constructors that take XML attributes read
 * maxHeight once, and onMeasure clips the measured height to it. With no attribute, or with the
 * code-only constructor, the cap stays 0 and measuring is unchanged.
 */
package com.xiaomi.mimobile.baselib.permission.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mimobile.baselib.R

class MiPermissionRecyclerView : RecyclerView {
    private var mMaxHeight = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(
            attrs,
            R.styleable.MiPermissionRecyclerView
        )
        // match_parent and wrap_content give negative values here, so like 0 they turn the cap
        // off.
        mMaxHeight = a.getLayoutDimension(
            R.styleable.MiPermissionRecyclerView_maxHeight,
            mMaxHeight
        )
        a.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        val measuredHeight: Int = getMeasuredHeight()
        // Example: with a 600 px cap, content that measures 900 px is set to 600 and scrolls,
        // while 400 px content keeps 400.
        if (mMaxHeight > 0 && measuredHeight > mMaxHeight) {
            setMeasuredDimension(
                getMeasuredWidth(), mMaxHeight
            )
        }
    }
}
