/*
 * Names the preference store that the caring-mode setting is read from and written to.
 */
package com.xiaomi.jr.base.settings;

public class AppBaseConstants {

    public static final String USER_SETTING_PREF_NAME = "user_settings";

}
