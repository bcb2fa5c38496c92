/*
 * Stores and reads boolean and string values in Android SharedPreferences, always reached through
 * the application context held by GoldDiggerApplication. The two-argument boolean pair uses the
 * default preferences file. The other methods take a file name and open that file in private mode
 * on each call. Every write goes through apply, which updates the in-memory copy at once and saves
 * to disk later, so a read straight after a put already sees the new value.
 */
package com.xiaomi.mimobile.business.util

import android.content.Context
import android.preference.PreferenceManager

import com.xiaomi.mimobile.business.base.GoldDiggerApplication

class PreferenceUtil {

    companion object {

        /**
         * Public getter with a private setter, so callers can read the key but only this companion
         * can reassign it.
         */
        var KEY_ACCEPT_PROVICY: String = "accept_provicy"
            private set

        fun putBoolean(key: String?, value: Boolean) {
            PreferenceManager.getDefaultSharedPreferences(GoldDiggerApplication.appContext).edit()
                .putBoolean(key, value).apply()
        }

        /**
         * Returns false when the key has never been written to the default file.
         */
        fun getBoolean(key: String?): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(GoldDiggerApplication.appContext)
                .getBoolean(key, false)
        }

        fun putBoolean(prefName: String?, key: String?, value: Boolean) {
            // The !! throws a NullPointerException if the application context has not been set
            // yet.
            val sharedPreferences =
                GoldDiggerApplication.appContext!!.getSharedPreferences(prefName, Context.MODE_PRIVATE)
            sharedPreferences.edit().putBoolean(key, value).apply()
        }

        /**
         * The defaultValue is returned only when the key is absent from the named file.
         */
        fun getBoolean(prefName: String?, key: String?, defaultValue: Boolean): Boolean {
            val sharedPreferences =
                GoldDiggerApplication.appContext!!.getSharedPreferences(prefName, Context.MODE_PRIVATE)
            return sharedPreferences.getBoolean(key, defaultValue)
        }

        fun putString(prefName: String?, key: String?, value: String?) {
            val sharedPreferences =
                GoldDiggerApplication.appContext!!.getSharedPreferences(prefName, Context.MODE_PRIVATE)
            sharedPreferences.edit().putString(key, value).apply()
        }

        fun getString(prefName: String?, key: String?, defaultValue: String?): String? {
            val sharedPreferences =
                GoldDiggerApplication.appContext!!.getSharedPreferences(prefName, Context.MODE_PRIVATE)
            return sharedPreferences.getString(key, defaultValue)
        }

        /**
         * Removes every key in the named file only; the default preferences file and other named
         * files are left untouched.
         */
        fun clear(prefName: String?) {
            val sharedPreferences =
                GoldDiggerApplication.appContext!!.getSharedPreferences(prefName, Context.MODE_PRIVATE)
            sharedPreferences.edit().clear().apply()
        }
    }
}
