/*
 * Describes the host view that card background code works through: its background drawable, its
 * padding flags, its shadow padding and its internal minimum size.
 */
package com.xiaomi.mimobile.business.cardview;

import android.graphics.drawable.Drawable;
import android.view.View;

interface CardViewDelegate {
    Drawable getCardBackground();
    void setCardBackground(Drawable drawable);
    View getCardView();
    boolean getUseCompatPadding();
    boolean getPreventCornerOverlap();
    void setShadowPadding(int left, int top, int right, int bottom);
    void setMinWidthHeightInternal(int width, int height);
}
