/*
 * Picks a PhoneUtil implementation by Android SDK level, caches it as a process-wide singleton,
 * and lets callers replace that cached instance.
 */
package com.xiaomi.phonenum.phone;

import android.content.Context;
import android.os.Build;

public class PhoneInfoManager {
    /**
     * Built lazily on the first call; later calls reuse it whatever Context they pass.
     */
    private static PhoneUtil phoneUtil;

    public static synchronized PhoneUtil getDefaultPhoneUtil(Context context) {
        Context appContext = context.getApplicationContext();
        if (phoneUtil != null) {
            return phoneUtil;
        }
        // Checking 29+ before 24+ keeps Q devices out of the N branch; for example, SDK 26 gets
        // NPhoneInfo.
        if (Build.VERSION.SDK_INT <= 20) {
            phoneUtil = new KKPhoneInfo(appContext);
        } else if (Build.VERSION.SDK_INT >= 29) {
            phoneUtil = new QPhoneInfo(appContext);
        } else if (Build.VERSION.SDK_INT >= 24) {
            phoneUtil = new NPhoneInfo(appContext);
        } else if (Build.VERSION.SDK_INT >= 23) {
            phoneUtil = new MPhoneInfo(appContext);
        } else if (Build.VERSION.SDK_INT >= 22) {
            phoneUtil = new LSPhoneInfo(appContext);
        } else if (Build.VERSION.SDK_INT >= 21) {
            phoneUtil = new LPhoneInfo(appContext);
        }
        return phoneUtil;
    }

    /**
     * Passing null makes the next getDefaultPhoneUtil call rebuild the instance by SDK level.
     */
    public static void setPhoneUtil(PhoneUtil phoneUtil) {
        PhoneInfoManager.phoneUtil = phoneUtil;
    }
}
