package com.symevan;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The audio settings found for the reader and whether it was detected (its signal heard) and is
 * ready (it answers commands). Detection survives restarts through the preferences.
 */
public final class DeviceConfig {
    public final SharedPreferences preferences;
    public volatile boolean detected;
    public volatile boolean ready;
    public int frequency;
    public int source;
    public short levelLow;
    public short levelHigh;
    public int sampleRate;
    public short timeout = 600;
    public String deviceName;

    public DeviceConfig(Context context) {
        preferences = context.getSharedPreferences("symevan_reader", Context.MODE_PRIVATE);
        detected = preferences.getBoolean("readable", false);
        ready = preferences.getBoolean("writable", false);
        frequency = preferences.getInt("frequency", 0);
        source = preferences.getInt("source", 0);
        levelLow = (short) preferences.getInt("levelLow", 0);
        levelHigh = (short) preferences.getInt("levelHigh", 0);
        sampleRate = preferences.getInt("sampleRate", 0);
    }

    /** Keeps the current settings and flags for the next start. */
    public void save() {
        preferences.edit().putBoolean("readable", detected).putBoolean("writable", ready)
                .putInt("frequency", frequency).putInt("source", source).putInt("levelLow", levelLow)
                .putInt("levelHigh", levelHigh).putInt("sampleRate", sampleRate).commit();
    }

    /** Forgets the detection. */
    public void clear() {
        detected = false;
        ready = false;
        preferences.edit().putBoolean("readable", false).putBoolean("writable", false).commit();
    }
}
