/*
 * On activity creation and resume, this wraps the decor view's existing content in a horizontal
 * layout and places a side bar, created by the provider, before that content. The side bar is
 * tagged, so the tag can be used to find it and to skip a second install on the same decor. On
 * resume, an existing bar is shown or hidden according to the current shouldShowSideBar result,
 * and a missing bar is installed.
 */
package com.miui.supportlite.app.sidebar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.miui.supportlite.window.WindowChangeAspect;

import listener.ActivityTipListener;

import java.util.ArrayList;
import java.util.List;

public class SideBarInstaller implements ActivityTipListener {
    public static final int BACKGROUND_COLOR = Color.parseColor("#F7F7F7");
    public static final String TAG = "__mifi_side_bar";

    @Override
    public void onActivityCreated(Activity activity) {
        installSideBar(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        FrameLayout burieDecor = (FrameLayout) activity.getWindow().getDecorView();
        View sideBar = burieDecor.findViewWithTag(TAG);
        // A tagged bar is removed when the decor has more than one direct child. The lookup below
        // then finds no bar, and installSideBar runs again.
        if (sideBar != null && burieDecor.getChildCount() > 1) {
            ((ViewGroup) sideBar.getParent()).removeView(sideBar);
        }
        View remainingSideBar = burieDecor.findViewWithTag(TAG);
        if (remainingSideBar != null) {
            // GONE, unlike INVISIBLE, frees the bar's width, so the weighted content frame takes
            // the whole row.
            remainingSideBar.setVisibility(SideBarUtils.shouldShowSideBar(activity) ? View.VISIBLE : View.GONE);
        } else {
            installSideBar(activity);
        }
    }

    public final void installSideBar(Activity activity) {
        if (!SideBarUtils.shouldShowSideBar(activity)) {
            return;
        }
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        // The tag check turns repeated calls from creation and resume into no-ops.
        if (decor.findViewWithTag(TAG) != null) {
            WindowChangeAspect.debug("sidebar has been installed before.");
            return;
        }
        LinearLayout wrapper = new LinearLayout(activity);
        wrapper.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.setBackgroundColor(BACKGROUND_COLOR);
        View sideBar = SideBarManager.getProvider().createSideBarView(activity);
        sideBar.setTag(TAG);
        sideBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout content = new FrameLayout(activity);
        // A width of zero with weight 1 gives the content frame all the width the side bar does
        // not take.
        content.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        // Move the decor's current children into the content frame beside the side bar
        int count = decor.getChildCount();
        // The children are copied into a list first, because removing views from the decor while
        // indexing it would shift the remaining indices.
        List<View> children = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            children.add(decor.getChildAt(i));
        }
        for (View child : children) {
            decor.removeView(child);
            content.addView(child);
        }
        wrapper.addView(sideBar);
        wrapper.addView(content);
        decor.addView(wrapper);
    }
}
