package com.xiaomi.mimobile.business.util;

import android.os.Environment;

/**
 * Whether the shared storage can be written.
 */
public class SDCardUtils {

    public static boolean isSDCardUseful() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
