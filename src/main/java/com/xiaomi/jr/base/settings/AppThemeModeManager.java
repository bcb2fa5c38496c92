/*
 * Decides the app's day or night mode from the stored follow-system preference and the system-wide
 * night flag: it is night only when both are on, so turning follow-system off forces day.
 */
package com.xiaomi.jr.base.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;

public class AppThemeModeManager {

    /**
     * 获取当前App的主题模式，
     *
     * @return AppCompatDelegate.MODE_NIGHT_NO
     * @return AppCompatDelegate.MODE_NIGHT_YES
     */
    public static int getCurrentThemeMode(Context context) {
        boolean isFollowSystem = AppThemeModePref.isFollowSystem(context);
        boolean isSystemDarkMode = isSystemInDarkMode();
        return (isFollowSystem && isSystemDarkMode) ? AppCompatDelegate.MODE_NIGHT_YES
                : AppCompatDelegate.MODE_NIGHT_NO;
    }

    public static boolean isAppInDarkThemeMode(Context context) {
        return getCurrentThemeMode(context) == AppCompatDelegate.MODE_NIGHT_YES;
    }

    public static boolean isSystemInDarkMode() {
        // The mask keeps only the night bits of uiMode, so other bits stored in the same field do
        // not change the result.
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setThemeMode(Context context) {
        boolean isFollowSystem = AppThemeModePref.isFollowSystem(context);
        // When follow-system is off this maps to forced day, so MODE_NIGHT_YES is never set here.
        AppCompatDelegate.setDefaultNightMode(isFollowSystem ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
