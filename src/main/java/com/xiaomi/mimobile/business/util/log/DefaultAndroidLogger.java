/*
 * Sends messages that carry a throwable to the Android verbose log under the shared tag; plain
 * messages produce no output.
 */
package com.xiaomi.mimobile.business.util.log;

import android.util.Log;

/**
 * android底层日志记录
 */
public class DefaultAndroidLogger implements LoggerInterface {

    @Override
    public void log(String msg) {
    }

    @Override
    public void log(String msg, Throwable t) {
        Log.v(TAG, msg, t);
    }
}
