/*
 * A RecyclerView that caps its height at a maxHeight read from its XML attributes. The cap is
 * applied after the normal measure pass, so content shorter than the cap keeps its own height.
 */
package com.xiaomi.mimobile.business.permission.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mimobile.business.R

class MiPermissionRecyclerView : RecyclerView {
    /**
     * Maximum height in pixels. A value of 0 turns the cap off; it stays 0 when the one-argument
     * constructor is used, because that constructor skips init.
     */
    private var mMaxHeight: Int = 0

    constructor(context: Context) : super(context){

    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet){
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr){
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?){
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.MiPermissionRecyclerView)
        // getLayoutDimension also accepts match_parent and wrap_content, which come back as
        // negative values and so fail the > 0 check in onMeasure, leaving the view uncapped.
        mMaxHeight = array.getLayoutDimension(R.styleable.MiPermissionRecyclerView_maxHeight, mMaxHeight)
        array.recycle()
    }
    /**
     * 设置RecyclerView最大高度
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // For example, with maxHeight 600, a measured height of 900 is reported as 600, while a
        // measured height of 400 stays 400.
        if (mMaxHeight > 0 && measuredHeight > mMaxHeight) {
            setMeasuredDimension(measuredWidth, mMaxHeight)
        }
    }
}
