/*
 * A compound view that inflates its own row layout and fills an icon, title and summary from
 * attributes set on the tag in XML.
 */
package com.xiaomi.mimobile.business.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.xiaomi.mimobile.business.R

class DialogPermissionItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // Inflating with this as root attaches the layout as children, which must happen before
        // the findViewById calls below.
        View.inflate(getContext(), R.layout.dialog_permission_item, this)
        // The getDrawable and getString indices are positions in the
        // R.styleable.DialogPermissionItem array: 0 icon, 2 title, 1 summary.
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.DialogPermissionItem, defStyleAttr, 0)
        findViewById<ImageView>(R.id.icon).setImageDrawable(ta.getDrawable(0))
        findViewById<TextView>(R.id.title).text = ta.getString(2)
        findViewById<TextView>(R.id.summary).text = ta.getString(1)
        ta.recycle()
    }
}
