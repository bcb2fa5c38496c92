/*
 * Draws a drawable within a line of text, moving it vertically by an offset scaled to the font
 * height of a fixed text size. It reports the text's own font metrics, so the line height stays
 * unaffected. Both draw and getSize get the drawable from getCachedDrawable.
 */
package com.xiaomi.jr.richtext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {
    private static final boolean DEBUG = false;

    private WeakReference<Drawable> mDrawableRef;
    private float mAlignSize;

    public CenteredImageSpan(final Drawable b, float alignSize) {
        super(b, ImageSpan.ALIGN_BASELINE);
        this.mAlignSize = alignSize;
    }

    /**
     * Keeps the drawable only through a weak reference, and calls getDrawable again whenever that
     * reference is empty or has been cleared.
     */
    private Drawable getCachedDrawable() {
        Drawable drawable = null;
        if (mDrawableRef != null) {
            drawable = mDrawableRef.get();
        }

        if (drawable == null) {
            drawable = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(drawable);
        }

        return drawable;
    }

    /**
     * Uses a fresh Paint with only the size set, so the result ignores the typeface of the paint
     * passed to draw.
     */
    private int getFontHeight(float fontSize) {
        Paint p = new Paint();
        p.setTextSize(fontSize);
        return p.getFontMetricsInt().bottom - p.getFontMetricsInt().top;
    }

    @Override
    public void draw(@NonNull final Canvas canvas, final CharSequence text,
                     final int start, final int end, final float x,
                     final int top, final int y, final int bottom, @NonNull final Paint paint) {
        Drawable b = getCachedDrawable();
        if (b == null) {
            return;
        }
        canvas.save();

        // Scale the baseline offset to the font height of mAlignSize, then center the drawable on it
        float transY = 0;
        float textFontHeight = getFontHeight(mAlignSize);
        float realHeight = bottom - top;
        // Example: with top 0, bottom 50, y 40, a font height of 20 and a drawable 16 tall, the
        // offset is 40 - (40 - 25) * 20 / 50 - 8 = 26.
        transY = y - (y - realHeight / 2.0f) * textFontHeight / realHeight - b.getBounds().height() / 2.0f;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // Copies the paint's metrics unchanged, so the image adds no height of its own to the
        // line.
        if (fm != null) {
            Paint.FontMetricsInt fmp = paint.getFontMetricsInt();
            fm.ascent = fmp.ascent;
            fm.descent = fmp.descent;

            fm.top = fmp.top;
            fm.bottom = fmp.bottom;
        }

        // The width is the right edge of the drawable's bounds, so those bounds must be set before
        // layout.
        return rect.right;
    }
}
