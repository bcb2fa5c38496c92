package com.xiaomi.mimobile.business.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.xiaomi.mimobile.business.R

/**
 * An image cut to a circle, with an optional fill behind it and a ring of civ_border_width in
 * civ_border_color around it.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0)
        borderPaint.strokeWidth = ta.getDimension(R.styleable.CircleImageView_civ_border_width, 0f)
        borderPaint.color = ta.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK)
        fillPaint.color = ta.getColor(R.styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT)
        ta.recycle()
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
        clipToOutline = true
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val radius = minOf(cx, cy)
        if (fillPaint.color != Color.TRANSPARENT) canvas.drawCircle(cx, cy, radius, fillPaint)
        super.onDraw(canvas)
        if (borderPaint.strokeWidth > 0f) canvas.drawCircle(cx, cy, radius - borderPaint.strokeWidth / 2, borderPaint)
    }
}
