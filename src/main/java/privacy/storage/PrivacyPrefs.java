/*
 * Static helpers over one SharedPreferences file named privacy_sdk, opened in private mode. Every
 * method goes through getPrefs, which opens the file on first use and caches it in a static field.
 * Each reader then returns a typed value with a caller default, and each writer changes one key
 * and commits it. The cache is filled from whichever Context arrives first; later Context
 * arguments matter only while the field is still null.
 */
package privacy.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyPrefs {
    /**
     * Shared by all methods; once set, it is kept for the life of the class.
     */
    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("privacy_sdk", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void clearPrefs(Context context) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // clear followed by commit removes every key in the privacy_sdk file, not just keys
        // written through this class.
        editor.clear();
        editor.commit();
    }

    public static String getStringOrDefault(Context context, String key, String _default) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(key, _default);
    }

    /**
     * Unlike getStringOrDefault, a missing key yields an empty string here instead of a
     * caller-chosen default.
     */
    public static String getString2(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(key, "");
    }

    public static void putString(Context context, String key, String str) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, str);
        // commit is synchronous, unlike apply, so every put in this class blocks its caller until
        // the write reaches storage.
        editor.commit();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static int getInt2(Context context, String key, int _default) {
        SharedPreferences prefs = getPrefs(context);
        // SharedPreferences throws ClassCastException when a key holds another type, for example
        // getInt2 on a key written by putLong, so each key must be read with the type it was
        // stored with.
        return prefs.getInt(key, _default);
    }

    public static long getLong2(Context context, String key, long _default) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getLong(key, _default);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean2(Context context, String key, boolean _default) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(key, _default);
    }
}
