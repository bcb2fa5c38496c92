/*
 * Writes each message, with an optional throwable, to Android's verbose log under
 * LoggerInterface.TAG.
 */
package com.xiaomi.mimobile.baselib.log;

import android.util.Log;

public class DefaultAndroidLogger implements LoggerInterface {

    public void log(String msg) {
        Log.v(TAG, msg);
    }

    @Override
    public void log(String msg, Throwable tr) {
        Log.v(TAG, msg, tr);
    }
}
