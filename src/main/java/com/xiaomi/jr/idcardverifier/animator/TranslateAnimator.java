/*
 * Slides a view off to the left and then back in from the right as one sequential AnimatorSet,
 * each leg lasting 500 ms. The two ObjectAnimators and the set are built on the first
 * startAnimator call and reused after that, so they stay bound to the view passed that first time.
 * A listener hears when the view is fully off-screen to the left and when it has settled back at
 * zero offset. endAnimator drops the listener and cancels the set.
 */
package com.xiaomi.jr.idcardverifier.animator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class TranslateAnimator {
    private static final int ANIMATOR_DURATION = 500;

    private AnimatorSet mAnimatorSet;
    private TranslateAnimatorListener mListener;
    private ObjectAnimator mTranslateInRightAnimator;
    private ObjectAnimator mTranslateOutLeftAnimator;
    /**
     * The slide distance in pixels, read once from the default display in the constructor.
     */
    private float mScreenWidth;

    public TranslateAnimator(Context context, TranslateAnimatorListener listener) {
        this(context);
        mListener = listener;
    }

    public TranslateAnimator(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        mScreenWidth = outSize.x;
    }

    public void endAnimator() {
        // The listener is cleared before cancelling so no callback reaches it afterwards; a later
        // startAnimator notifies nobody until setTranslateAnimatorListener is called again.
        mListener = null;
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }

    public void setTranslateAnimatorListener(TranslateAnimatorListener listener) {
        mListener = listener;
    }

    public void startAnimator(View v) {
        if (mTranslateInRightAnimator == null) {
            mTranslateInRightAnimator = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, mScreenWidth, 0f).setDuration(ANIMATOR_DURATION);
            mTranslateInRightAnimator.setInterpolator(new DecelerateInterpolator());
        }

        // Clearing first keeps exactly one update listener on each animator, however often
        // startAnimator runs.
        mTranslateInRightAnimator.removeAllUpdateListeners();
        mTranslateInRightAnimator.addUpdateListener((animation) -> {
            // Fires only on an update whose value is exactly 0f, the in-slide's end value, and
            // reads mListener at that moment.
            if (mListener != null && (float) animation.getAnimatedValue() == 0f) {
                mListener.translateInRight();
            }
        });

        if (mTranslateOutLeftAnimator == null) {
            mTranslateOutLeftAnimator = ObjectAnimator.ofFloat(v, View.TRANSLATION_X, 0f, -mScreenWidth).setDuration(ANIMATOR_DURATION);
            mTranslateOutLeftAnimator.setInterpolator(new AccelerateInterpolator());
        }

        mTranslateOutLeftAnimator.removeAllUpdateListeners();
        mTranslateOutLeftAnimator.addUpdateListener((animation) -> {
            if (mListener != null && (float) animation.getAnimatedValue() == -mScreenWidth) {
                mListener.translateOutLeft();
            }
        });

        if (mAnimatorSet == null) {
            mAnimatorSet = new AnimatorSet();
            // Out-left plays first, so the view leaves to the left, jumps to translationX =
            // mScreenWidth and slides back into place.
            mAnimatorSet.playSequentially(mTranslateOutLeftAnimator, mTranslateInRightAnimator);
        }

        mAnimatorSet.start();
    }

    public interface TranslateAnimatorListener {
        void translateInRight();
        void translateOutLeft();
    }
}
