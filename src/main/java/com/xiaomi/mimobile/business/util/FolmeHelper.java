package com.xiaomi.mimobile.business.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for tappable views: they shrink a little while held.
 */
public class FolmeHelper {

    private static final float BUTTON_SCALE = 0.95f;
    private static final float CARD_SCALE = 0.97f;
    private static final long DURATION = 100L;

    /**
     * Feedback for a button without touching its background.
     */
    public static void applyPressedWithoutBg(View view) {
        applyPress(view, BUTTON_SCALE);
    }

    /**
     * Feedback for a card: a smaller shrink, as it is larger than a button.
     */
    public static void onCardPress(View view) {
        applyPress(view, CARD_SCALE);
    }

    @SuppressLint("ClickableViewAccessibility")
    private static void applyPress(View view, float scale) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                    break;
                default:
                    break;
            }
            // The click itself goes on to the view's own listener.
            return false;
        });
    }
}
