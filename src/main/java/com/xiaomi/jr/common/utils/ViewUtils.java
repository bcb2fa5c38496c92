/*
 * Static view helpers: enlarging a view's touch target through a TouchDelegate on its parent,
 * finding a content root view, and debouncing clicks through one shared timestamp.
 */
package com.xiaomi.jr.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class ViewUtils {

    public static final String TAG = "ViewUtils";

    public static final int FAST_DOUBLE_CLICK_INTERVAL = 300;

    /**
     * Time of the last accepted click, shared by every isFastDoubleClick caller; starting at 0
     * makes the first call return false.
     */
    private static long sLastClickTime;

    public static void expandTouchArea(final View view) {
        expandTouchArea(view, 30);
    }

    public static View getContentRootView(Activity activity, int resId) {
        if (activity == null) {
            return null;
        }
        View resolvedView = activity.findViewById(resId);
        if (resolvedView == null) {
            return activity.findViewById(android.R.id.content);
        }
        return resolvedView;
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(FAST_DOUBLE_CLICK_INTERVAL);
    }

    /**
     * The view's parent must be a View; posting defers reading the hit rect until after layout.
     * Only top and left are clamped at 0, e.g. top 10 minus 30 gives 0.
     */
    public static void expandTouchArea(final View view, final int extraSpace) {
        if (extraSpace < 0) {
            return;
        }

        final View parentView = (View) view.getParent();
        parentView.post(() -> {
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            bounds.top -= extraSpace;
            if (bounds.top < 0) {
                bounds.top = 0;
            }
            bounds.bottom += extraSpace;

            bounds.left -= extraSpace;
            if (bounds.left < 0) {
                bounds.left = 0;
            }
            bounds.right += extraSpace;

            parentView.setTouchDelegate(new TouchDelegate(bounds, view));
        });
    }

    /**
     * The timestamp moves only on accepted clicks: accepted at 1000 with interval 300, a call at
     * 1200 returns true, one at 1350 returns false.
     */
    public static boolean isFastDoubleClick(long interval) {
        if (interval <= 0) {
            return true;
        }

        long time = System.currentTimeMillis();
        long duration = time - sLastClickTime;
        if (0 < duration && duration < interval) {
            return true;
        }

        sLastClickTime = time;
        return false;
    }

}
