/*
 * Wraps one named SharedPreferences file, opened in private mode, behind typed getters and
 * setters. Getters read directly and take the caller's default; getString returns null when the
 * key is absent. Each write, removal or clear makes a fresh editor and commits it with apply(),
 * which updates the in-memory values at once and writes to disk in the background.
 */
package com.xiaomi.verificationsdk.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private final SharedPreferences mSharedPreferences;

    public SharedPreferencesUtil(Context context, String name) {
        // Only this app can read the file.
        this.mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void clear() {
        // Removes every key in this named file only; other preference files are untouched.
        this.mSharedPreferences.edit().clear().apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.mSharedPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return this.mSharedPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return this.mSharedPreferences.getLong(key, defValue);
    }

    public String getString(String key) {
        return this.mSharedPreferences.getString(key, null);
    }

    public void remove(String key) {
        this.mSharedPreferences.edit().remove(key).apply();
    }

    public void saveBoolean(String key, boolean value) {
        this.mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value) {
        this.mSharedPreferences.edit().putInt(key, value).apply();
    }

    public void saveLong(String key, long value) {
        this.mSharedPreferences.edit().putLong(key, value).apply();
    }

    public void saveString(String key, String value) {
        this.mSharedPreferences.edit().putString(key, value).apply();
    }
}
