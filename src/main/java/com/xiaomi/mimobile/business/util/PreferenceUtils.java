/*
 * Thin static wrappers over SharedPreferences, always obtained from the application instance
 * except in putBooleanByApplication. Overloads taking only a key use the default preferences file,
 * while overloads taking a name use that named file in MODE_PRIVATE, so the same key in the two
 * forms refers to different stores. Writes use apply(), which updates the in-memory values at once
 * and persists them in the background; getters return defaultValue when the key is absent.
 */
package com.xiaomi.mimobile.business.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.xiaomi.mimobile.business.MiMobileApplication;

public class PreferenceUtils {

    /**
     * Empties only the named file; the default preferences are left alone.
     */
    public static void clear(String name) {
        MiMobileApplication.Companion.getApp().getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();

    }

    /**
     * Key-only overloads read and write the default preferences file of the application instance.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(MiMobileApplication.Companion.getApp()).getBoolean(key, defaultValue);
    }

    /**
     * Reading a key stored with another type throws ClassCastException rather than returning
     * defaultValue.
     */
    public static int getInt(String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(MiMobileApplication.Companion.getApp()).getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(MiMobileApplication.Companion.getApp()).getLong(key, defaultValue);
    }

    /**
     * For a missing key this returns defaultValue as given, null included.
     */
    public static String getString(String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(MiMobileApplication.Companion.getApp()).getString(key, defaultValue);
    }

    /**
     * apply() reports no failure, but a getter called right after sees the new value because the
     * in-memory map is updated first.
     */
    public static void putBoolean(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(MiMobileApplication.Companion.getApp()).edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(MiMobileApplication.Companion.getApp()).edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(MiMobileApplication.Companion.getApp()).edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(MiMobileApplication.Companion.getApp()).edit().putString(key, value).apply();
    }

    /**
     * A name not used before gives an empty file, so reads from it return defaultValue.
     */
    public static boolean getBoolean(String name, String key, boolean defaultValue) {
        return MiMobileApplication.Companion.getApp().getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static int getInt(String name, String key, int defaultValue) {
        return MiMobileApplication.Companion.getApp().getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static long getLong(String name, String key, long defaultValue) {
        return MiMobileApplication.Companion.getApp().getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static String getString(String name, String key, String defaultValue) {
        return MiMobileApplication.Companion.getApp().getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        MiMobileApplication.Companion.getApp()
        .getSharedPreferences(name, Context.MODE_PRIVATE)
        .edit()
        .putBoolean(key, value)
        .apply();
    }

    /**
     * Same as putBoolean(name, key, value), but it uses the caller's context instead of the
     * application instance.
     */
    public static void putBooleanByApplication(Context context, String name, String key, boolean value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, value)
                .apply();
    }

    public static void putInt(String name, String key, int value) {
       MiMobileApplication.Companion.getApp().getSharedPreferences(name, Context.MODE_PRIVATE)
        .edit()
        .putInt(key, value)
        .apply();
    }

    public static void putLong(String name, String key, long value) {
        MiMobileApplication.Companion.getApp()
        .getSharedPreferences(name, Context.MODE_PRIVATE)
        .edit()
        .putLong(key, value)
        .apply();
    }

    public static void putString(String name, String key, String value) {
        MiMobileApplication.Companion.getApp()
        .getSharedPreferences(name, Context.MODE_PRIVATE)
        .edit()
        .putString(key, value)
        .apply();
    }
}
