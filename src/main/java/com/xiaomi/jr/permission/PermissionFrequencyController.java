/*
 * Limits how often optional permissions are offered for each feature, using the "permission"
 * preference store. Each feature-permission pair has a config entry holding
 * "interval,remainingTimes" and a timestamp of when it was last presented.
 * getShouldPresentPermissions returns the pairs that still have a count above zero and whose
 * interval has passed since they were last presented. onPermissionPresent then uses up one count
 * and stamps the current time. setPermissionFrequency seeds a config only when none exists, so
 * calling it again does not reset a count that is already running down.
 */
package com.xiaomi.jr.permission;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionFrequencyController {
    public static final String KEY_PERMISSION_CONFIG_PREFIX = "permission_config_";
    public static final String KEY_PERMISSION_PRESENT_TIME_PREFIX = "permission_time_";

    /**
     * Splits the stored string on its comma into a Long interval and an Integer count, so
     * "86400000,3" becomes [86400000L, 3]. Returns null when the pair has no entry.
     */
    private static Object[] getConfig(Context context, String feature, String permission) {
        String configStr = PreferenceUtils.getPreferenceAsString(context, "permission", KEY_PERMISSION_CONFIG_PREFIX + feature + "-" + permission);
        if (TextUtils.isEmpty(configStr)) {
            return null;
        }
        Object[] config = new Object[2];
        String[] parts = configStr.split(",");
        config[0] = Long.parseLong(parts[0]);
        config[1] = Integer.parseInt(parts[1]);
        return config;
    }

    private static List<String> getPermissions(Context context, String feature) {
        List<String> permissions = new ArrayList<>();
        String keyPrefix = KEY_PERMISSION_CONFIG_PREFIX + feature + "-";
        int prefixLength = keyPrefix.length();
        // Get all permissions in the specified feature
        for (String key : PreferenceUtils.getPreferencesWithPrefix(context, "permission", keyPrefix)) {
            // Removing the prefix leaves the permission name: with feature "loan", the key
            // "permission_config_loan-android.permission.CAMERA" gives
            // "android.permission.CAMERA".
            permissions.add(key.substring(prefixLength));
        }
        PermissionUtil.formatPermissionList(permissions);
        return permissions;
    }

    private static long getPresentTime(Context context, String feature, String permission) {
        // A pair that was never presented reads as Long.MIN_VALUE. Adding a non-negative interval
        // to it stays far below the current time, so the first check passes.
        return PreferenceUtils.getPreferenceAsLong(context, "permission", KEY_PERMISSION_PRESENT_TIME_PREFIX + feature + "-" + permission, Long.MIN_VALUE);
    }

    public static String[] getShouldPresentPermissions(Context context, String feature) {
        List<String> shouldPresentPermissions = new ArrayList<>();
        for (String permission : getPermissions(context, feature)) {
            Object[] config = getConfig(context, feature, permission);
            if (config != null && (int)config[1] > 0) {  // If present times is 0, we don't even need to check request time
                long requestInterval = (long)config[0];
                long presentTime = getPresentTime(context, feature, permission);
                // The comparison is strict: if the pair was presented at 1000 with an interval of
                // 500, it becomes eligible from 1501 on.
                if (System.currentTimeMillis() > presentTime + requestInterval) {
                    shouldPresentPermissions.add(permission);
                }
            }
        }
        MifiLog.d("feature: " + feature + ", should present: " + shouldPresentPermissions);
        return shouldPresentPermissions.toArray(new String[shouldPresentPermissions.size()]);
    }

    /**
     * Must be called after the dialog is shown. It uses up one count and restamps the time for
     * every configured pair of the feature that has a count left, not only the pairs returned as
     * eligible.
     */
    public static void onPermissionPresent(Context context, String feature) {
        for (String permission : getPermissions(context, feature)) {
            Object[] config = getConfig(context, feature, permission);
            if (config != null && (int)config[1] > 0) {
                long requestInterval = (long)config[0];
                int presentTimes = (int)config[1];
                setConfig(context, feature, permission, requestInterval, presentTimes - 1);
                setPresentTime(context, feature, permission);
            }
        }
    }

    private static void setConfig(Context context, String feature, String permission, long requestInterval, int presentTimes) {
        PreferenceUtils.setPreference(context, "permission", KEY_PERMISSION_CONFIG_PREFIX + feature + "-" + permission, requestInterval + "," + presentTimes);
    }

    /**
     * @param presentTimes Not counting the first time permission request, which is added to the stored count.
     */
    public static void setPermissionFrequency(Context context, String feature, String permission, long requestInterval, int presentTimes) {
        // Writes only when no config exists and stores presentTimes + 1. Passing 2 stores 3, which
        // allows three presentations in total, the first one included.
        if (!PreferenceUtils.hasPreference(context, "permission", KEY_PERMISSION_CONFIG_PREFIX + feature + "-" + permission)) {
            setConfig(context, feature, permission, requestInterval, presentTimes + 1);
        }
    }

    private static void setPresentTime(Context context, String feature, String permission) {
        PreferenceUtils.setPreference(context, "permission", KEY_PERMISSION_PRESENT_TIME_PREFIX + feature + "-" + permission, System.currentTimeMillis());
    }
}
