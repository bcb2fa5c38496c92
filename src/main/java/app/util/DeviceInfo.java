package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The phone details the reader SDK picks its audio settings by and reports.
 */
public final class DeviceInfo {
    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The Android id of this phone and user. */
    public static String getMobileId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
