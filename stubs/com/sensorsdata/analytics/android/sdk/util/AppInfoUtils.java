// Stand-in for the SensorsData analytics SDK's app-info helper: reads the app's label and version.
package com.sensorsdata.analytics.android.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppInfoUtils {
    public static CharSequence getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
