/*
 * Keeps the caring-mode flag in the user_settings preferences and caches it in a static Boolean,
 * so storage is read only on the first isOpen call. set writes storage first and then updates the
 * cache.
 */
package com.xiaomi.jr.base.settings;

import android.content.Context;

import com.xiaomi.jr.common.utils.PreferenceUtils;

public class AppCaringModePref {

    private static final String KEY_CARING_MODE = "caring_mode";

    private static Boolean sCaringMode = null;

    public static boolean isOpen(Context context) {
        if (sCaringMode == null) {
            sCaringMode = PreferenceUtils.getPreferenceAsBoolean(context, AppBaseConstants.USER_SETTING_PREF_NAME,
                    KEY_CARING_MODE, false);
        }
        return sCaringMode;
    }

    public static void set(Context context, boolean isOpen) {
        PreferenceUtils.setPreference(context, AppBaseConstants.USER_SETTING_PREF_NAME, KEY_CARING_MODE, isOpen);
        sCaringMode = isOpen;
    }
}
