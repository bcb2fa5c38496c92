package com.xiaomi.mimobile.baselib.log;

import android.util.Log;

/** The SDK screens' verbose log. */
public final class MyLog {
    private static final String TAG = "MiMobile";

    private MyLog() {
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void warn(Throwable t) {
        Log.w(TAG, t);
    }
}
