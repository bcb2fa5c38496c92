package com.xiaomi.jr.common.lifecycle;

import android.app.ActivityManager;

public class AppRunningMonitor {
    /** true while this process shows an activity (or a foreground service) */
    public static boolean isAppForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
