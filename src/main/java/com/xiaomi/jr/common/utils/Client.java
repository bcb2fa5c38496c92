package com.xiaomi.jr.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Identifiers of this device and app run.
 */
public class Client {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    /** a hash of the Android id; empty when the system has none */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? "" : HashUtils.makeMd5(androidId);
    }

    /** a random id made once and kept in the app's preferences */
    public static synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jr_client", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** one id per process start */
    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getDeviceMarketName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
