/*
 * A nested scroll view whose fading edges can each be pinned to a fixed strength read from layout
 * attributes. The constructor stores one value per edge in a public field, and each edge getter
 * returns that value instead of the inherited one. The fixed value is used only when fading is
 * enabled on that axis and the value is not negative.
 */
package com.miui.supportlite.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.miui.supportlite.SupportResourceIds;

public class FadingScrollView extends NestedScrollView {
    // Fixed fading edge strengths; a negative value falls back to the default behaviour.
    public float leftEdgeStrength;
    public float rightEdgeStrength;
    public float topEdgeStrength;
    public float bottomEdgeStrength;

    public FadingScrollView(Context context) {
        // Without an attribute set, no edge attribute is found, so all four strengths become -1
        // and every getter defers to the superclass.
        this(context, null);
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        // A fixed bottom strength counts only while vertical fading is on; otherwise the inherited
        // result is returned even when a value was set.
        if (isVerticalFadingEdgeEnabled()) {
            float f = this.bottomEdgeStrength;
            // Zero passes this check, so bottomEdge set to 0 removes the bottom fade, while the -1
            // default falls through to super.
            if (f >= 0.0f) {
                return f;
            }
        }
        return super.getBottomFadingEdgeStrength();
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        // Left and right edges follow the horizontal fading flag, not the vertical one used by top
        // and bottom.
        if (isHorizontalFadingEdgeEnabled()) {
            float f = this.leftEdgeStrength;
            if (f >= 0.0f) {
                return f;
            }
        }
        return super.getLeftFadingEdgeStrength();
    }

    @Override
    public float getRightFadingEdgeStrength() {
        if (isHorizontalFadingEdgeEnabled()) {
            float f = this.rightEdgeStrength;
            if (f >= 0.0f) {
                return f;
            }
        }
        return super.getRightFadingEdgeStrength();
    }

    @Override
    public float getTopFadingEdgeStrength() {
        if (isVerticalFadingEdgeEnabled()) {
            float f = this.topEdgeStrength;
            if (f >= 0.0f) {
                return f;
            }
        }
        return super.getTopFadingEdgeStrength();
    }

    public FadingScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public FadingScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, SupportResourceIds.styleable.FadingScrollView);
        // getDimension returns -1.0f when leftEdge is absent from the attribute set, which gives
        // the negative value the getters treat as unset.
        this.leftEdgeStrength = attributes.getDimension(SupportResourceIds.styleable.FadingScrollView_leftEdge, -1.0f);
        this.rightEdgeStrength = attributes.getDimension(SupportResourceIds.styleable.FadingScrollView_rightEdge, -1.0f);
        this.topEdgeStrength = attributes.getDimension(SupportResourceIds.styleable.FadingScrollView_topEdge, -1.0f);
        this.bottomEdgeStrength = attributes.getDimension(SupportResourceIds.styleable.FadingScrollView_bottomEdge, -1.0f);
        // Recycling comes after all four reads, because the TypedArray must not be read once it is
        // released.
        attributes.recycle();
    }
}
