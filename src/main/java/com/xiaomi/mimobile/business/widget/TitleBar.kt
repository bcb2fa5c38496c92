package com.xiaomi.mimobile.business.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.xiaomi.mimobile.business.R
import com.xiaomi.mimobile.business.databinding.ViewTitleBarBinding

/**
 * The back arrow and title above a page. The arrow closes the screen that holds the bar; the title
 * comes from the title attribute or setTitle.
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewTitleBarBinding.inflate(android.view.LayoutInflater.from(context), this, true)

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0)
        binding.title.text = ta.getString(R.styleable.TitleBar_title)
        ta.recycle()
        binding.back.setOnClickListener { findActivity(getContext())?.onBackPressed() }
    }

    fun setTitle(title: CharSequence?) {
        binding.title.text = title
    }

    private fun findActivity(context: Context?): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> findActivity(context.baseContext)
        else -> null
    }
}
