/*
 * Reads package metadata for this app or a named package through PackageManager: signature and its
 * MD5, label, uid, version name and code, and whether a package is installed. Values about this
 * app are cached in static fields on first use; getVersion fills VERSION_NAME and VERSION_CODE
 * together, and getShortVersion builds the short name from the cached version name. Failures are
 * logged or swallowed and turned into null, an empty string, 0 or false.
 */
package com.xiaomi.jr.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.xiaomi.jr.common.lifecycle.AppRunningMonitor;

@SuppressWarnings("deprecation")
public class AppUtils {
    private static String APPLICATION_NAME;
    private static String VERSION_NAME;
    private static String VERSION_SHORT_NAME;
    private static int VERSION_CODE;

    public static String getSignature(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is used; toChars gives its hex text, which getSignatureMd5
            // then hashes.
            return String.valueOf(packageInfo.signatures[0].toChars());
        } catch (PackageManager.NameNotFoundException e) {
            MifiLog.e("get package info failed. " + e.toString());
        } catch (Exception ex) {
            MifiLog.e("get package info failed. " + ex.toString());
        }
        return null;
    }

    public static String getSignatureMd5(Context context) {
        String signature = getSignature(context);
        if (signature != null) {
            return HashUtils.makeMd5(signature);
        }
        return null;
    }

    public static String getApplicationName(Context context, String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
            // A label that is not a String makes the cast throw, which the catch turns into an
            // empty string.
            return (String) pm.getApplicationLabel(ai);
        } catch (Exception ex) {
            MifiLog.d("Exception in getApplicationName: " + ex.toString());
            return  "";
        }
    }

    public static String getInstantApplicationName(Context context) {
        if (context == null) {
            return "";
        }
        return getApplicationName(context, context.getPackageName());
    }

    public static String getApplicationName(Context context) {
        // An empty name from a failed lookup is cached too, so later calls do not retry.
        if (APPLICATION_NAME == null) {
            APPLICATION_NAME = getInstantApplicationName(context);
        }
        return APPLICATION_NAME != null ? APPLICATION_NAME : "";
    }

    public static int getApplicationUid(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            return ai.uid;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    private static void getVersion(Context context) {
        // Reset first so a failed lookup leaves an empty name rather than a stale one;
        // VERSION_CODE keeps its previous value on failure.
        VERSION_NAME = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            VERSION_NAME = pi.versionName;
            VERSION_CODE = pi.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            MifiLog.d("NameNotFoundException in getVersion: " + ex.toString());
        } catch (Exception ex) {
            MifiLog.d("Exception in getVersion: " + ex.toString());
        }
    }

    public static int getVersionCode(Context context, String pkgName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
            if (pi != null) {
                return  pi.versionCode;
            }
        } catch (Exception ex) {
            MifiLog.d("Exception in getVersionCode: " + ex);
        }
        return 0;
    }

    public static int getVersionCode(Context context) {
        // 0 counts as not loaded, so a failed lookup is retried on each call.
        if (VERSION_CODE == 0) {
            getVersion(context);
        }
        return VERSION_CODE;
    }

    public static String getVersionName(Context context, String pkgName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
            if (pi != null) {
                return  pi.versionName;
            }
        } catch (Exception ex) {
            MifiLog.d("Exception in getVersionName: " + ex);
        }
        return "";
    }

    public static String getVersionName(Context context) {
        // A null versionName from the package info also counts as not loaded here.
        if (TextUtils.isEmpty(VERSION_NAME)) {
            getVersion(context);
        }
        return VERSION_NAME;
    }

    public static void getShortVersion(Context context) {
        VERSION_SHORT_NAME = "";
        String version = getVersionName(context);
        if (null == version || version.isEmpty()) {
            VERSION_SHORT_NAME = "";
        } else {
            String[] versionNum = version.split("\\.");
            // Three or fewer parts keep the whole name; e.g. "5.2.1.1024" splits into four parts
            // and becomes "5.2.1", while "5.2" stays "5.2".
            if (versionNum.length <= 3) VERSION_SHORT_NAME = VERSION_NAME;
            else VERSION_SHORT_NAME = versionNum[0] + "." + versionNum[1] + "." + versionNum[2];
        }
    }

    public static String getShortVersionName(Context context) {
        // An empty short name is recomputed on every call, since getShortVersion leaves it empty
        // when the version name is empty.
        if (TextUtils.isEmpty(VERSION_SHORT_NAME)) {
            getShortVersion(context);
        }
        return VERSION_SHORT_NAME;
    }

    public static boolean isAppForeground() {
        return AppRunningMonitor.isAppForeground();
    }

    private static Boolean IS_MIUI_DEBUG_SIGNATURE = null;

    public static boolean isMiuiDebugSignature(Context context) {
        // The Boolean stays null until first asked, then holds the comparison of the signature MD5
        // with the fixed digest; a null MD5 compares as false and is cached as false.
        if (IS_MIUI_DEBUG_SIGNATURE == null){
            IS_MIUI_DEBUG_SIGNATURE = TextUtils.equals(AppUtils.getSignatureMd5(context),
                    "fef2defbda11d182e492287f750f4d2d");
        }
        return IS_MIUI_DEBUG_SIGNATURE;
    }

    private static Boolean IS_MIUI_PLATFORM_SIGNATURE = null;

    public static boolean isMiuiPlatformSignature(Context context) {
        // Same one-time caching as above, against a different digest.
        if (IS_MIUI_PLATFORM_SIGNATURE == null){
            IS_MIUI_PLATFORM_SIGNATURE = TextUtils.equals(AppUtils.getSignatureMd5(context),
                    "88daa889de21a80bca64464243c9ede6");
        }
        return IS_MIUI_PLATFORM_SIGNATURE;
    }

    public static boolean isAppInstalled(Context context, String pkgName) {
        boolean result = false;
        try {
            // Any exception, such as NameNotFoundException for a package that is not installed,
            // leaves result false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS);
            result = packageInfo != null;
        } catch (Exception e) {

        }
        return result;
    }
}
