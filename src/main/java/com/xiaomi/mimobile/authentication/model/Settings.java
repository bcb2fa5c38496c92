/*
 * Keeps two settings as a lazily created, process-wide instance backed by one JSON string in
 * preferences. getInstance parses the stored JSON on first use or falls back to defaults.
 * saveSettings writes new settings and replaces the cached instance. Both methods are synchronized
 * on the class, so they never interleave.
 */
package com.xiaomi.mimobile.authentication.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.xiaomi.mimobile.baselib.PreferenceUtils;

public class Settings {
    private static final int CAN_UPLOAD = 1;
    private static final int CANNOT_UPLOAD = 0;
    private static final String PREF_SETTING = "settings";
    private static Settings instance;

    /**
     * Stored as 1 or 0 under can_manual_audit; getManualUpload treats any value other than 1, e.g.
     * 2, as false.
     */
    @SerializedName(value = "can_manual_audit")
    private int manualUpload = CANNOT_UPLOAD;

    @SerializedName(value = "online_service")
    private String onlineServiceUrl;

    public static Settings fromJSON(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Settings.class);
    }

    public synchronized static Settings getInstance(Context context) {
        if (instance == null) {
            String setting = PreferenceUtils.getString(context, PREF_SETTING, null);
            // A null or empty stored string yields a default instance, and malformed JSON throws
            // from Gson.
            if (!TextUtils.isEmpty(setting)) {
                instance = fromJSON(setting);
            } else {
                instance = new Settings();
            }
        }
        return instance;
    }

    public static synchronized void saveSettings(Context context, Settings settings) {
        PreferenceUtils.putString(context, PREF_SETTING, new Gson().toJson(settings));
        instance = settings;
    }

    public boolean getManualUpload() {
        return manualUpload == CAN_UPLOAD;
    }

    public String getOnlineServiceUrl() {
        return onlineServiceUrl;
    }

    public void setManualUpload(boolean manualUpload) {
        if (manualUpload) {
            this.manualUpload = CAN_UPLOAD;
        } else {
            this.manualUpload = CANNOT_UPLOAD;
        }
    }

}
