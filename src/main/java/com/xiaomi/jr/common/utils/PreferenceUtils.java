/*
 * Thin static helpers over SharedPreferences: each call opens the named file in private mode, then
 * reads, writes, removes or lists keys. Most writes go through apply, which updates memory at once
 * and persists in the background. flushPreference and setPreferenceForMultiProcess use the
 * blocking commit instead. The Object overload of setPreference dispatches on the runtime type to
 * the typed setters.
 */
package com.xiaomi.jr.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PreferenceUtils {
    /**
     * Removes every key in the named file, not only keys this class wrote.
     */
    public static void clearPreference(Context context, String preferenceName) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Removals are queued on the editor while iterating a getAll snapshot and applied in one
     * batch. prefix must be non-null, and an empty prefix matches and removes every key.
     */
    public static void clearPreferencesWithPrefix(Context context, String preferenceName, String prefix) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        Map<String, ?> map = preferences.getAll();
        if (map != null) {
            SharedPreferences.Editor editor = preferences.edit();
            for (String key : map.keySet()) {
                if (key.startsWith(prefix)) {
                    editor.remove(key);
                }
            }
            editor.apply();
        }
    }

    /**
     * Commits an empty edit on the calling thread; commit blocks until the write finishes and
     * returns a success flag that is discarded here.
     */
    public static void flushPreference(Context context, String preferenceName) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.commit();
    }

    public static Map<String, ?> getAllPreferences(Context context, String preferenceName) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return preferences.getAll();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getPreferenceAsBoolean(Context context, String preferenceName, String key) {
        return getPreferenceAsBoolean(context, preferenceName, key, false);
    }

    /**
     * A key stored with another type makes getBoolean throw ClassCastException; the same holds for
     * the other typed getters.
     */
    public static boolean getPreferenceAsBoolean(Context context, String preferenceName, String key, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * A missing key reads as 0.
     */
    public static int getPreferenceAsInt(Context context, String preferenceName, String key) {
        return getPreferenceAsInt(context, preferenceName, key, 0);
    }

    public static int getPreferenceAsInt(Context context, String preferenceName, String key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    public static long getPreferenceAsLong(Context context, String preferenceName, String key, long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getPreferenceAsString(Context context, String preferenceName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return preferences.getString(key, null);
    }

    /**
     * Returns key names, not values, that start with prefix, in the map's iteration order; the
     * list is empty when none match.
     */
    public static List<String> getPreferencesWithPrefix(Context context, String preferenceName, String prefix) {
        List<String> keyList = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        Map<String, ?> map = preferences.getAll();
        if (map != null) {
            for (String key : map.keySet()) {
                if (key.startsWith(prefix)) {
                    keyList.add(key);
                }
            }
        }
        return keyList;
    }

    /**
     * True whenever the key exists, whatever type its value has.
     */
    public static boolean hasPreference(Context context, String preferenceName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return preferences.contains(key);
    }

    public static void removePreference(Context context, String preferenceName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Each typed setter writes through apply, so a read right after sees the new value in memory
     * before it reaches disk.
     */
    public static void setPreference(Context context, String preferenceName, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setPreference(Context context, String preferenceName, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setPreference(Context context, String preferenceName, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void setPreference(Context context, String preferenceName, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void setPreference(Context context, String preferenceName, String key, float value) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Doubles are narrowed to float, e.g. 0.1 is stored as the nearest float and must be read back
     * with getFloat. Short, Byte, Character and every other type, including null, fall to the
     * String branch, where null becomes the text "null".
     */
    public static void setPreference(Context context, String preferenceName, String key, Object value) {
        if (value instanceof Boolean) {
            setPreference(context, preferenceName, key, (boolean) value);
        } else if (value instanceof Integer) {
            setPreference(context, preferenceName, key, (int) value);
        } else if (value instanceof Long) {
            setPreference(context, preferenceName, key, (long) value);
        } else if (value instanceof Float) {
            setPreference(context, preferenceName, key, (float) value);
        } else if (value instanceof Double) {
            setPreference(context, preferenceName, key, (float)(double)value);
        } else {
            setPreference(context, preferenceName, key, String.valueOf(value));
        }
    }

    /**
     * Opens the file with MODE_MULTI_PROCESS and commits synchronously, so the boolean is written
     * before this returns.
     */
    public static void setPreferenceForMultiProcess(Context context, String preferenceName, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
