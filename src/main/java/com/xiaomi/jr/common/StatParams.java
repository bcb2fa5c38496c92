/*
 * Holds one app-wide source tag that starts as "local"; setFrom ignores null or empty input, so
 * the previous tag stays.
 */
package com.xiaomi.jr.common;

import android.text.TextUtils;

public class StatParams {
    private static String sFrom = "local";

    public static String getFrom() {
        return sFrom;
    }

    public static void setFrom(String from) {
        if (!TextUtils.isEmpty(from)) {
            sFrom = from;
        }
    }
}
