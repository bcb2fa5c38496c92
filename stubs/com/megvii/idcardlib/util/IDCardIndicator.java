// Stand-in for Megvii's ID-card scan UI library (com.megvii.idcardlib, not served): the view that
// marks where the card must lie; an ID card is 85.6 x 54 mm, so the frame is its width / 1.5851852.
package com.megvii.idcardlib.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class IDCardIndicator extends View {
    /** share of the view's width the card frame takes */
    public static final float SHOW_CONTENT_RATIO = 0.8f;

    public IDCardIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** the card frame in this view's pixels, centred */
    public Rect getPosition() {
        int frameWidth = (int) (getWidth() * SHOW_CONTENT_RATIO);
        int frameHeight = (int) (frameWidth / 1.5851852f);
        int left = (getWidth() - frameWidth) / 2;
        int top = (getHeight() - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }
}
