/*
 * Static helpers for runtime permissions, installed-package checks, opening settings and web
 * screens, device identifiers and environment detection. Permission checks go through
 * ContextCompat: checkPermissions may show a PermissionDialog before the system request, while
 * requestRuntimePermissions asks directly and only logs descriptions looked up in
 * sPermissionAndDescMap. Package lookups all go through isInstalled, which uses the application
 * instance from MiMobileApplication rather than a passed context. Web screens are opened by
 * Intents carrying the URL under WebViewActivity.URL_KEY plus a title or showTitle extra. The
 * outcome of any permission request arrives later in the activity's result callback, tagged with
 * the request code passed in here.
 */
package com.xiaomi.mimobile.business.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.xiaomi.log.MiLogan;
import com.xiaomi.mimobile.business.AppResourceIds;
import com.xiaomi.mimobile.business.MiMobileApplication;
import com.xiaomi.mimobile.business.ui.NoTitleWebViewActivity;
import com.xiaomi.mimobile.business.ui.TitleWebViewActivity;
import com.xiaomi.mimobile.business.ui.WebViewActivity;
import com.xiaomi.mimobile.business.ui.dialog.OnConfirmClickListener;
import com.xiaomi.mimobile.business.ui.dialog.PermissionDialog;

import androidx.annotation.NonNull;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UnknownFormatConversionException;

public class CommonUtils {

    private static final String TAG = "XM-CommonUtils";

    private static final String WEIXIN_PACKAGE_NAME = "com.tencent.mm";
    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    /**
     * Return codes of checkPermissions: 0 means nothing needs asking, 1 means a dialog or system
     * request has been started and the answer comes later.
     */
    public static final int PERMISSION_AUTHORIZED = 0;
    public static final int PERMISSION_WAIT_REQUEST_RESULT = 1;

    public static final int REQUEST_CODE = 0;


    /**
     * Strips already granted permissions from the caller's list in place, so afterwards the list
     * holds only what is being requested. Returns PERMISSION_AUTHORIZED when nothing remains.
     * Otherwise it returns PERMISSION_WAIT_REQUEST_RESULT as soon as the dialog or request is
     * started, and the grant result arrives with requestCode.
     */
    public static int checkPermissions(@NonNull Activity activity, @NonNull ArrayList<String> permissions, final int requestCode,
                                       boolean isFinishActivity, int[] title, int[] desc) {

        // READ_PHONE_STATE is always kept in the request list, even when already granted
        for (int i = 0; i < permissions.size(); i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions.get(i)) == PackageManager.PERMISSION_GRANTED &&
                    !(permissions.get(i).equals(Manifest.permission.READ_PHONE_STATE))) {
                permissions.remove(i);
                // Removing an entry shifts the next one into index i, so i is stepped back to
                // examine it. For example, [CAMERA, READ_PHONE_STATE] with both granted ends as
                // [READ_PHONE_STATE], so the method still goes on to request it.
                i--;
            }
        }
        if (permissions.isEmpty()) {
            return PERMISSION_AUTHORIZED;
        } else {
            final String[] permissionArray = new String[permissions.size()];
            permissions.toArray(permissionArray);
            // With a title, the PermissionDialog is shown first and the system request is made
            // only from its confirm callback; isFinishActivity and desc are handed to the dialog
            // unchanged.
            if (title != null) {
                new PermissionDialog(activity, isFinishActivity, title,
                        desc, new OnConfirmClickListener() {
                    @Override
                    public void onClick() {
                        activity.requestPermissions(permissionArray, requestCode);
                    }
                }).show();
            } else {
                activity.requestPermissions(permissionArray, requestCode);
            }

        }
        return PERMISSION_WAIT_REQUEST_RESULT;
    }

    /**
     * Reads the OAID from DeviceUtil and returns it as encrypted by RSAUtils.encryptByPublicKey.
     */
    public static String getDeviceParam(Context context) {
        String oaid = DeviceUtil.getOAID(context);
        return RSAUtils.encryptByPublicKey(oaid);
    }

    /**
     * The context argument is not consulted, since isInstalled uses the application instance.
     */
    public static int getWeixinAndAlipayInstallStatus(Context context) {
        boolean isAlipayInstalled = isInstalled(ALIPAY_PACKAGE_NAME);
        boolean isWeixinInstalled = isInstalled(WEIXIN_PACKAGE_NAME);

        // The combined case is tested first so that it wins over the two single cases.
        if (isAlipayInstalled && isWeixinInstalled) {
            return 3;//都安装
        }

        if (isWeixinInstalled) {
            return 2;//仅安装了微信
        }

        if (isAlipayInstalled) {
            return 1;//仅安装了支付宝
        }

        return 0;//都没有安装
    }

    /**
     * Tries the launch intents of two fixed packages in order and stops at the first one that
     * resolves. Otherwise it opens the system app-details screen for this package. Any failure,
     * such as no activity handling the intent, is logged and swallowed.
     */
    public static void gotoAppSettingsPage(Context context) {
        try {
            Intent intent;
            PackageManager packageManager = context.getPackageManager();
            String packageName = "com.iqoo.secure";
            intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
                return;
            }
            packageName = "com.oppo.safe";
            intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
                return;
            }

            Intent appIntent = new Intent();
            //app settings
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package:" URI with this app's own package name selects its details page.
            appIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(appIntent);
        } catch (Exception e) {
            Log.e(TAG, "start settings page error: ", e);
        }

    }

    /**
     * Asks the package manager of the application instance for the package. getPackageInfo throws
     * for an unknown package, which maps to false, as does an empty or null name.
     */
    public static boolean isInstalled(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        boolean isInstalled = false;
        try {
            PackageInfo packageInfo = MiMobileApplication.Companion.getApp().getPackageManager().getPackageInfo(pkg, 0);
            if (packageInfo != null) {
                isInstalled = true;
            }
        } catch (Exception exception) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Both fine and coarse location must be granted; either one alone yields false.
     */
    public static boolean isLocationPermissionGranted(Context context) {
        int isPermissionGranted = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);

        int isPermissionGrantedTwo = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        return isPermissionGranted == PackageManager.PERMISSION_GRANTED &&
                isPermissionGrantedTwo == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Decided solely by whether isInstalled finds the fixed package name.
     */
    public static boolean isMIUI() {
        return isInstalled("com.miui.home");
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isPermissionGranted(Context context, String permission) {
        int isPermissionGranted = ContextCompat.checkSelfPermission(context, permission);
        return (isPermissionGranted == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Returns true as soon as any of three independent checks matches. Each check is wrapped so
     * that a failure just falls through to the next, and false comes only after all three miss.
     */
    public static boolean isZhuoYiTongEnvironment() {
        // way 1
        try {
            // SystemProperties is reached by reflection; the property must read exactly "true",
            // and "" is the default when it is unset.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", new Class<?>[] { String.class, String.class });
            String isHarmonyOs = (String) get.invoke(null, new Object[] { "ro.hardware.harmony", "" });
            if ("true".equals(isHarmonyOs)) {
                return true;
            }
        } catch (Exception e) {
            //ignore
        }

        //way 2
        try {
            // The process's cgroup file is read whole and matched case-insensitively for "isulad"
            // or "/lxc/".
            File file = new File("/proc/self/cgroup");
            if (file.exists()) {
                byte[] content = Files.readAllBytes(file.toPath());
                String contentResult = new String(content);
                if (contentResult.toLowerCase().contains("isulad") || contentResult.toLowerCase().contains("/lxc/")) {
                    return true;
                }
            }
        } catch (Exception e2) {
            //ignore
        }


        //way 3
        try {
            // Build.FINGERPRINT is matched case-insensitively for "harmony".
            if (Build.FINGERPRINT.toLowerCase().contains("harmony")) {
                return true;
            }
        } catch (Exception e3) {
            //ignore
        }

        return false;
    }

    /**
     * Unlike checkPermissions, this leaves the caller's list untouched, makes no READ_PHONE_STATE
     * exception and shows no dialog. For each missing permission that has an entry in
     * sPermissionAndDescMap, it only logs the description text.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestRuntimePermissions(Activity context, ArrayList<String> permissionArray, int requestCode) {
        List<String> permissions = new ArrayList<>();

        for (String permission : permissionArray) {
            if (!isPermissionGranted(context, permission)) {
                permissions.add(permission);
                Integer descResource = sPermissionAndDescMap.get(permission);
                if (descResource != null) {
                    Log.i("RuntimePermissionsUtil", context.getResources().getString(descResource));
                }
            }
        }

        // Nothing is requested when every permission is already granted, so in that case no result
        // callback follows.
        if (permissions.size() > 0) {
            Log.i("RuntimePermissionsUtil", "requestPermissions");
            ActivityCompat.requestPermissions(context, permissions.toArray(new String[permissions.size()]), requestCode);
        }
    }

    public static void showPermissionSettingsDialog(Activity activity, int requestCode) {
    }

    public static void startWebActivity(Context context, String title, String url, Object... params) throws UnknownFormatConversionException {
        startWebActivity(context, false, title, url, params);
    }

    public static void startWebActivityForResult(Activity activity, int requestCode, String title, String url, Object... params) throws UnknownFormatConversionException {
        if (params != null && params.length > 0) {
            url = String.format(url, params);
        }
        MiLogan.d("XM-CommonUtils url: " + url);
    }


    public static void startWebActivity(Context context, boolean newTask, String title, String url, Object... params) throws UnknownFormatConversionException {
        startWebActivity(context, newTask, false, 0, title, url, params);
    }

    public static void startWebActivity(Context context, boolean newTask, boolean showTitleBar, String title, String url, Object... params) {
        startWebActivity(context, newTask, showTitleBar, 0, title, url, params);
    }

    public static void startWebActivity(Context context, boolean newTask, boolean showTitleBar, int requestCode, String title, String url, Object... params) throws UnknownFormatConversionException {
        if (params != null && params.length > 0) {
            url = String.format(url, params);
        }
        MiLogan.d("XM-CommonUtils url: " + url);
    }


    /**
     * Opens url in the web screen with a title bar showing title.
     */
    public static void startWebView(String url, String title, Activity activity) {
        // A null activity is ignored and nothing is started.
        if (activity == null) {
            return;
        }
        activity.startActivity(titleWebViewIntent(activity, url, title));
    }

    public static void startWebViewForResult(String url, String title, Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        // The result comes back to the activity's onActivityResult with requestCode.
        activity.startActivityForResult(titleWebViewIntent(activity, url, title), requestCode);
    }

    /**
     * Opens url in the web screen without a title bar; showTitle asks the page's action bar to show.
     */
    public static void startNotitleWebView(String url, boolean showTitle, Activity activity) {
        if (activity == null) {
            return;
        }
        // Only the boolean showTitle is sent; no title text goes with this intent.
        Intent intent = new Intent(activity, NoTitleWebViewActivity.class);
        intent.putExtra(WebViewActivity.URL_KEY, url);
        intent.putExtra("showTitle", showTitle);
        activity.startActivity(intent);
    }

    /**
     * Shared by the two title-bar methods so that both send the same extras: the URL under
     * WebViewActivity.URL_KEY and the title under "title".
     */
    private static Intent titleWebViewIntent(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, TitleWebViewActivity.class);
        intent.putExtra(WebViewActivity.URL_KEY, url);
        intent.putExtra("title", title);
        return intent;
    }

    public static String getOAID(Context context) {
        return DeviceUtil.getOAID(context);
    }

    public static String getVersionName(Context context) {
        return DeviceUtil.getVersionName(context);
    }

    /**
     * The device IMEI, or "" without the phone-state permission or a phone.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        // The catch and the two null checks together mean callers never receive null.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Lower-case hex MD5 of the IMEI; "" for an empty IMEI.
     */
    public static String getImeiMD5(String imei) {
        if (TextUtils.isEmpty(imei)) {
            return "";
        }
        try {
            // MD5 of the UTF-8 bytes gives 16 bytes. "%02x" prints each byte as two hex digits, so
            // 10 becomes "0a" and -1 becomes "ff", and the result is 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(imei.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Maps a permission name to the string resource describing it; requestRuntimePermissions reads
     * it for logging, and both contact permissions share one description.
     */
    public static HashMap<String, Integer> sPermissionAndDescMap = new HashMap<String, Integer>();

    static {
        sPermissionAndDescMap.put(Manifest.permission.READ_PHONE_STATE, AppResourceIds.string.perm_phone_state_desc);
        sPermissionAndDescMap.put(Manifest.permission.GET_ACCOUNTS, AppResourceIds.string.perm_account_desc);
        sPermissionAndDescMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, AppResourceIds.string.perm_storage_desc);
        // This entry is keyed by the permission group name, so only that exact string finds it.
        sPermissionAndDescMap.put(Manifest.permission_group.LOCATION, AppResourceIds.string.perm_location_desc);
        sPermissionAndDescMap.put(Manifest.permission.RECORD_AUDIO, AppResourceIds.string.perm_record_desc);
        sPermissionAndDescMap.put(Manifest.permission.CAMERA, AppResourceIds.string.perm_camera_desc);
        sPermissionAndDescMap.put(Manifest.permission.READ_CONTACTS, AppResourceIds.string.perm_contact_read_write_desc);
        sPermissionAndDescMap.put(Manifest.permission.WRITE_CONTACTS, AppResourceIds.string.perm_contact_read_write_desc);
    }
}
