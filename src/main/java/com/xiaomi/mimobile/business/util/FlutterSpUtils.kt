/*
 * Keeps app settings in the preferences file FlutterSharedPreferences under keys prefixed with
 * "flutter.", the naming Flutter's shared_preferences plugin uses, so native code reads what the
 * Flutter layer stores. Each accessor calls PreferenceUtils with a fixed key, and reads pass an
 * empty string or false as the default. Login state, the user id and the host white list are
 * derived from these values.
 */
package com.xiaomi.mimobile.business.util

import android.text.TextUtils
import com.google.gson.reflect.TypeToken

class FlutterSpUtils {
    companion object {
        val instance: FlutterSpUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FlutterSpUtils()
        }

        /**
         * Suffix patterns returned whenever no white list is stored or the stored one parses to an
         * empty list.
         */
        val HOST_WHITE_LIST_DEFAULT = listOf(
            ".store.example",
            ".mobile-carrier.example",
            ".caict.ac.cn",
            ".vendor.example",
            ".vendor-net.example",
            ".pay-service.example",
            ".alipay.com",
            ".megvii.com"
        )

        const val SHARED_PREFERENCES_NAME = "FlutterSharedPreferences"
    }

    val hostWhiteList: List<String>
        get() {
            // The stored value is a JSON array of strings; an empty read returns the eight default
            // entries.
            val json = PreferenceUtils.getString(SHARED_PREFERENCES_NAME, "flutter.host_white_list", "")
            if (TextUtils.isEmpty(json)) {
                return HOST_WHITE_LIST_DEFAULT
            }
            val list: List<String> =
                JsonUtils.parseArrayList(json, object : TypeToken<List<String>>() {}.type)
            // A saved but empty array such as [] also falls back to the defaults.
            return if (list.isEmpty()) HOST_WHITE_LIST_DEFAULT else list
        }

    fun getPermissionStatus(permission: String): Boolean {
        // The key embeds the permission name, e.g. "camera" reads flutter.permission_camera;
        // unknown permissions read as false.
        return PreferenceUtils.getBoolean(SHARED_PREFERENCES_NAME, "flutter.permission_$permission", false)
    }

    fun setPermissionStatus(permission: String, value: Boolean) {
        PreferenceUtils.putBoolean(SHARED_PREFERENCES_NAME, "flutter.permission_$permission", value)
    }

    fun setAgreeCTA() {
        PreferenceUtils.putBoolean(SHARED_PREFERENCES_NAME, "flutter.agree_cta", true)
    }

    fun getToken(): String {
        return PreferenceUtils.getString(SHARED_PREFERENCES_NAME, "flutter.token_key", "")
    }

    fun setToken(token: String) {
        PreferenceUtils.putString(SHARED_PREFERENCES_NAME, "flutter.token_key", token)
    }

    fun getUserId(): String {
        return PreferenceUtils.getString(SHARED_PREFERENCES_NAME, "flutter.userid", "")
    }

    fun setUserId(token: String) {
        PreferenceUtils.putString(SHARED_PREFERENCES_NAME, "flutter.userid", token)
    }

    /**
     * Prefers flutter.user_id and reads flutter.userid only when the former is empty, e.g. "" and
     * "42" give "42".
     */
    fun getUserIdCompat(): String {
        val userId = PreferenceUtils.getString(SHARED_PREFERENCES_NAME, "flutter.user_id", "")
        return if (!TextUtils.isEmpty(userId)) {
            userId
        } else getUserId()
    }

    fun isAgreeCTA(): Boolean {
        return PreferenceUtils.getBoolean(SHARED_PREFERENCES_NAME, "flutter.agree_cta", false)
    }

    /**
     * Login is true whenever any non-empty token is stored; the token itself is not checked.
     */
    fun isLogin(): Boolean {
        return !TextUtils.isEmpty(getToken())
    }

    fun isPreview(): Boolean {
        return PreferenceUtils.getBoolean(SHARED_PREFERENCES_NAME, "flutter.preview_environment", false)
    }

    fun isSwitchToGray(): Boolean {
        return PreferenceUtils.getBoolean(SHARED_PREFERENCES_NAME, "flutter.switch_to_gray", false)
    }

    fun setSwitchToGray(value: Boolean) {
        PreferenceUtils.putBoolean(SHARED_PREFERENCES_NAME, "flutter.switch_to_gray", value)
    }
}
