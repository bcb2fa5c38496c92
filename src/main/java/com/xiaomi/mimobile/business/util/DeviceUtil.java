package com.xiaomi.mimobile.business.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;

/**
 * Device and package facts that the screens, the bridge and the trackers send along.
 */
public class DeviceUtil {

    /**
     * The advertising id. A value set in DeviceIdCacheManagerUtils wins; otherwise it is asked of the
     * system id provider once and cached. "" when the device has none.
     */
    public static String getOAID(Context context) {
        DeviceIdCacheManagerUtils cache = DeviceIdCacheManagerUtils.Companion.getManager();
        String oaid = cache.getOAId();
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        try {
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            Method getOAID = provider.getMethod("getOAID", Context.class);
            Object value = getOAID.invoke(provider.newInstance(), context);
            oaid = value == null ? "" : value.toString();
        } catch (Exception e) {
            oaid = "";
        }
        cache.setOAId(oaid);
        return oaid;
    }

    /**
     * The status bar height in px, a framework dimension (so any context, even none, gives it), or
     * defaultValue when the system names none.
     */
    public static int getStatusBarHeight(Context context, int defaultValue) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : defaultValue;
    }

    public static long getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return 0;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
