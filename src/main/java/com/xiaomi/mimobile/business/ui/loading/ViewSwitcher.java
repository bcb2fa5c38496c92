/*
 * Shows a replacement view in the same parent as a main view and removes it again to bring the
 * main view back. At most one custom view is tracked at a time, and the main view itself is never
 * added or removed.
 */
package com.xiaomi.mimobile.business.ui.loading;

import android.view.View;
import android.view.ViewGroup;

public class ViewSwitcher {
    private View vMainView;
    private ViewGroup vParent;
    private View vLastView;
    private ViewGroup.LayoutParams mLayoutParams;

    public ViewSwitcher(View vMainView) {
        this.vMainView = vMainView;
        // The parent is captured once, so the main view must already be attached; every custom
        // view is added to this parent.
        vParent = (ViewGroup) vMainView.getParent();

        if (this.vMainView == null) {
            throw new RuntimeException();
        }

        // Every custom view is added with the main view's layout params, so each one takes the
        // same size.
        mLayoutParams = this.vMainView.getLayoutParams();
    }

    public void showCustomView(View view) {
        // Showing the same view again is a no-op, which avoids removing it and adding it back.
        if (view == this.vLastView) {
            return;
        }

        if (this.vLastView != null && this.vLastView != vMainView) {
            vParent.removeView(this.vLastView);
            this.vLastView = null;
        }

        // Passing null or the main view only removes the previous custom view.
        if (view != null && view != vMainView) {
            vParent.addView(view, mLayoutParams);
        }

        this.vLastView = view;
    }

    public void showMainView() {
        if (vLastView != null) {
            // Removes the view from its current parent rather than from the stored one.
            ViewGroup parentView = (ViewGroup) vLastView.getParent();
            parentView.removeView(vLastView);
            vLastView = null;
        }
    }
}
