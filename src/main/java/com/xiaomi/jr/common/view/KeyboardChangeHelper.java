/*
 * Detects soft-keyboard show and hide by comparing the window's visible display height across
 * global layout passes. A caller builds it with a content view, sets a listener, then calls
 * addListener to start receiving layout callbacks and removeListener to stop. Each pass is
 * measured against a stored baseline height: a drop of more than 200 pixels reports a show with
 * that drop, and a rise of more than 200 reports a hide. An orientation change resets the baseline
 * and is reported instead.
 */
package com.xiaomi.jr.common.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardChangeHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private View mContentView;
    /**
     * Baseline visible height; 0 means not yet measured, so the first layout pass only records it.
     */
    private int mRootViewVisibleHeight = 0;
    /**
     * 0 marks unset until the first layout pass stores the current orientation.
     */
    private int mOrientation = 0;
    private OnKeyboardShowListener mKeyboardShowListener;


    public KeyboardChangeHelper(View contentView) {
        mContentView = contentView;
    }


    public void addListener() {
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void addOnKeyboardShowListener(OnKeyboardShowListener listener) {
        mKeyboardShowListener = listener;
    }


    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mContentView.getWindowVisibleDisplayFrame(r);
        int visibleHeight = r.height();

        int currentOrientation = mContentView.getContext().getResources().getConfiguration().orientation;
        if (mOrientation == 0) {
            mOrientation = currentOrientation;
        } else if (currentOrientation != mOrientation) {
            mOrientation = currentOrientation;
            // Rotation changes the visible height without any keyboard change, so the baseline is
            // reset instead of reporting.
            mRootViewVisibleHeight = visibleHeight;
            if (null != mKeyboardShowListener) {
                mKeyboardShowListener.onOrientationChanged(currentOrientation);
            }
            return;
        }

        if (mRootViewVisibleHeight == 0) {
            mRootViewVisibleHeight = visibleHeight;
            return;
        }

        if (mRootViewVisibleHeight == visibleHeight) {
            return;
        }

        // Example: baseline 1800 and visible 1000 give diff 800, reported as a keyboard show of
        // 800. Changes within ±200 leave the baseline as it is, so small shifts keep adding up
        // against it.
        int diff = mRootViewVisibleHeight - visibleHeight;
        if (diff > 200) {
            mRootViewVisibleHeight = visibleHeight;
            if (null != mKeyboardShowListener)
                mKeyboardShowListener.onKeyboardShow(diff);
        } else if (diff < -200) {
            mRootViewVisibleHeight = visibleHeight;
            if (null != mKeyboardShowListener)
                mKeyboardShowListener.onKeyboardHide();
        }
    }

    public void removeListener() {
        mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public interface OnKeyboardShowListener {
        void onKeyboardShow(int height);

        void onKeyboardHide();

        void onOrientationChanged(int newOrientation);
    }
}
