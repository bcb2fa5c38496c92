/*
 * A process-wide static holder for the side bar provider and the activity list, read by the
 * installer, the aspect and the utils. Both must be set before those are used. The aspect reads
 * the list in order and treats the entry at i-1 as the activity below the one at i.
 */
package com.miui.supportlite.app.sidebar;

import android.app.Activity;
import android.view.View;

import java.util.List;

public class SideBarManager {
    public static SideBarProvider provider;
    public static List<Activity> activities;

    public static List<Activity> getActivities() {
        return activities;
    }

    public static SideBarProvider getProvider() {
        return provider;
    }

    public static void setActivities(List<Activity> activityList) {
        activities = activityList;
    }

    public static void setProvider(SideBarProvider sideBarProvider) {
        provider = sideBarProvider;
    }

    public interface SideBarProvider {
        View createSideBarView(Activity activity);

        List<String> getWhitelist();

        boolean isEnabled();
    }
}
