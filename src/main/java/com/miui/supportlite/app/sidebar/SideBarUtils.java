/*
 * Static checks that decide whether an activity gets the side bar and whether an intent targets a
 * whitelisted activity class.
 */
package com.miui.supportlite.app.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.xiaomi.jr.common.utils.DensityUtils;

public class SideBarUtils {
    public static boolean isWhitelistedIntent(Context context, Intent intent) {
        // The intent is resolved through the package manager, and each resolved activity's class
        // name is checked against the whitelist. The provider must already be non-null, as the
        // shown caller checks through shouldShowSideBar.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            if (SideBarManager.getProvider().getWhitelist().contains(info.activityInfo.name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTablet(Activity activity) {
        // Before the decor has been laid out its width is 0, so this returns false until layout
        // has happened.
        return DensityUtils.px2dp(activity, activity.getWindow().getDecorView().getWidth()) >= 600;
    }

    public static boolean shouldShowSideBar(Activity context) {
        if (SideBarManager.getProvider() == null) {
            return false;
        }
        return SideBarManager.getProvider().isEnabled() && SideBarManager.getProvider().getWhitelist().contains(context.getClass().getName()) && isTablet(context);
    }
}
