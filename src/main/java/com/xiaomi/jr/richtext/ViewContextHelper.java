/*
 * Finds the Activity that hosts a View: first from the view's own context, then from a Fragment or
 * Activity stored under a tag key on the view or on its root view. The attach methods write that
 * tag, so they must run before any lookup that relies on it.
 */
package com.xiaomi.jr.richtext;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

public class ViewContextHelper {
    private static final int TAG_VIEW_HOST = R.id.view_host;

    /**
     * 此方法会将 Fragment 与 Activity root view 作为绑定，然后通过使用 Activity root view 获取
     * {@link #getAvailableActivity(View)}
     */
    public static void attachFragmentToRootView(Fragment fragment) {
        // The fragment must already be attached, so that getActivity returns its Activity here.
        Window window = fragment.getActivity().getWindow();
        View view = window.getDecorView().getRootView();
        attachFragmentToView(view, fragment);
    }

    public static void attachFragmentToView(View view, Fragment fragment) {
        view.setTag(TAG_VIEW_HOST, fragment);
    }

    private static Activity getActivityFromTag(View view) {
        Object hostObj = view.getTag(TAG_VIEW_HOST);
        // A tagged Fragment gives its current Activity, which may be null if it has since
        // detached.
        if (hostObj instanceof Fragment) {
            return ((Fragment) hostObj).getActivity();
        } else if (hostObj instanceof Activity) {
            return (Activity) hostObj;
        }
        return null;
    }

    public static Activity getAvailableActivity(View view) {
        // When the context is not an Activity itself, such as a wrapper, the tag lookup below is
        // used.
        if (view.getContext() instanceof Activity) {
            return (Activity) view.getContext();
        }
        Activity activity = getActivityFromTag(view);
        if (activity == null) {
            // 使用 view 的 rootView 再进行一次查询
            activity = getActivityFromTag(view.getRootView());
        }
        return activity;
    }
}
