/*
 * Static helpers for an Android app covering screen and system-bar sizes, memory figures, location
 * lookups, clipboard access, JSON and map conversion, toasts, dialogs and main-thread checks.
 * Several results are cached in static fields that are filled on first use. Location flows from
 * getRealtimeLocation, which requests one update and answers through a callback;
 * RealLocationGetter wraps that callback in a FutureTask so getFusedRealtimeLocationSync can block
 * for it. Every showToast overload ends in doShowToast, either on the calling looper or posted to
 * the main looper, and one shared Toast is replaced on each call. Reflection reaches framework
 * members that have no public API, namely the toast window parameters and the windowing mode.
 */
package com.xiaomi.jr.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.xiaomi.jr.common.R;
import com.xiaomi.jr.common.opt.AvoidANR;
import com.xiaomi.jr.common.os.SystemProperties;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class Utils {
    private static final String TAG = "Utils";

    /**
     * Cached status bar height in pixels; 0 means not resolved yet, so getStatusBarHeight looks it
     * up again.
     */
    private static int sStatusBarHeight = 0;
    /**
     * Last value read from the force_fsg_nav_bar global setting, -1 before the first read; a
     * change in it invalidates sNavigationBarHeight.
     */
    private static int sNavBarType = -1;
    /**
     * Cached navigation bar height in pixels, valid for the setting value held in sNavBarType; 0
     * forces a recompute.
     */
    private static int sNavigationBarHeight = 0;
    /**
     * The most recently shown toast, cancelled before the next one is built so toasts never stack.
     */
    private static Toast sToast;
    /**
     * Total memory parsed from /proc/meminfo (in kB, as that file reports it); -1 until a read
     * succeeds.
     */
    private static long TOTAL_MEM = -1;

    /**
     * Value of persist.sys.muiltdisplay_type, read once on MIUI; -1 means not read.
     */
    private static int sPhysicalDisplayIdCount = -1;

    /**
     * Joins the items with commas and no spaces, e.g. [a, b, c] gives "a,b,c"; null or empty input
     * gives "" and a null item is appended as the text "null".
     */
    public static String arrayListToString(ArrayList<String> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int listSize = arrayList.size();
        int count = 0;

        for (String item : arrayList) {
            result.append(item);
            // The counter skips the comma after the last item, so the result never ends with a
            // separator.
            if (++count < listSize) {
                result.append(',');
            }
        }

        return result.toString();
    }

    /**
     * Clears the primary clip when a clipboard service exists; does nothing otherwise.
     */
    public static void clearClipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // clearPrimaryClip exists only from Android P; older versions overwrite the clip with
            // an empty plain-text entry instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    clipboard.clearPrimaryClip();
                } catch (Exception e) {
                    MifiLog.d(TAG, "Failed to clear clipboard: " + e.getMessage());
                }
            } else {
                ClipData clipData = ClipData.newPlainText("", "");
                clipboard.setPrimaryClip(clipData);
            }
        }
    }

    /**
     * Closes the stream and swallows only IOException; a null argument is ignored, and runtime
     * exceptions from close still propagate.
     */
    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Throws IllegalStateException when called on the main looper's thread; used as a guard before
     * blocking work.
     */
    public static void ensureNotOnMainThread() {
        if (isOnMainThread()) {
            throw new IllegalStateException("Should NOT be on main thread.");
        }
    }

    public static void ensureOnMainThread() {
        if (!isOnMainThread()) {
            throw new IllegalStateException("Should be on main thread.");
        }
    }

    /**
     * Returns available memory in MiB, or 0 when the context or ActivityManager is missing.
     */
    public static long getAvailableMemory(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        // Integer division truncates, e.g. 3221225472 bytes / 1048576 = 3072 MiB.
        return memInfo.availMem / (1024 * 1024);
    }

    /**
     * Returns the frame of whoever called the method that calls getCaller, e.g. A calls B and B
     * calls getCaller(), giving "[A#method:line]".
     */
    public static String getCaller() {
        return getCallerInternal(3, 1);
    }

    /**
     * Same as getCaller but lists count frames upward from that caller, joined by ", "; a count of
     * 1 or less still yields one frame.
     */
    public static String getCaller(int count) {
        return getCallerInternal(3, count);
    }

    /**
     * Frame 0 is this method, 1 is getCaller and 2 is getCaller's caller, so indexStart 3 skips to
     * that caller's caller. Returns null when the stack is too shallow to have that frame.
     */
    private static String getCallerInternal(int indexStart, int stackCount) {
        StackTraceElement[] stacks = new Throwable().getStackTrace();
        if (stacks.length < indexStart + 1) {
            return null;
        }

        int currentIndex = 0;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (int i = indexStart; i < stacks.length; ++i) {
            StackTraceElement stack = stacks[i];
            stringBuilder.append(stack.getClassName()).append("#").append(stack.getMethodName())
                    .append(":").append(stack.getLineNumber()).append(", ");
            // The counter is incremented before the check, so at least one frame is always
            // appended once the loop starts.
            if (++currentIndex >= stackCount) {
                break;
            }
        }

        // Strips the trailing ", " added after the last frame before closing the bracket.
        if (currentIndex > 0) {
            stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
        }
        return stringBuilder.append("]").toString();
    }

    /**
     * Blocks the calling thread until the fused provider delivers one location or reports failure;
     * any exception from the wait gives null.
     */
    public static Location getFusedRealtimeLocationSync(Context s) {
        try {
            return new RealLocationGetter(s, "fused").get();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A FutureTask that is never run; its value comes only from set(), which the location callback
     * invokes, so get() waits for getRealtimeLocation to answer.
     */
    public static class RealLocationGetter extends FutureTask<Location> {
        public RealLocationGetter(Context context, String provider) {
            // The dummy callable is needed only to satisfy the FutureTask constructor.
            super(() -> null);
            MifiLog.d("[TestLocation] future task call");
            // If permission is missing or the provider is empty, the callback fires synchronously
            // and the result is already set before the constructor returns.
            Utils.getRealtimeLocation(context, provider, this::set);
        }
    }

    @Deprecated
    @SuppressLint("MissingPermission")
    @AvoidANR
    public static Location getLocation(Context context) {
        // Returns the last known location without requesting a fresh one, preferring GPS and
        // falling back to the network provider; null when hidden mode is on, the app is not in the
        // foreground, or neither location permission is granted.
        Location location = null;
        if (MiuiHideModeUtils.isHideMode()) {
            return null;
        }
        if (!AppUtils.isAppForeground()) {
            return null;
        }
        // Either the fine or the coarse permission is enough here, unlike getRealtimeLocation,
        // which needs both.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        LocationManager lm = (LocationManager) context.getSystemService(
                Context.LOCATION_SERVICE);

        // try GPS.
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        // try Network if GPS fails
        if (location == null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        return location;
    }

    /**
     * Keeps the first and last characters and replaces every character between them with '*', e.g.
     * "abcd" gives "a**d"; null, empty and one-character input is returned unchanged.
     */
    public static String getMaskedValue(String rawData) {
        if (TextUtils.isEmpty(rawData) || rawData.length() < 2) {
            return rawData;
        }

        // if the length is 2, only return the first digit adding "*".
        if (rawData.length() == 2) {
            return rawData.charAt(0) + "*";
        }

        StringBuilder builder = new StringBuilder();

        // first digit
        builder.append(rawData.charAt(0));

        // other digits but the last one
        for (int i = 1; i < rawData.length() - 1; i++) {
            builder.append("*");
        }

        // add last one digit
        builder.append(rawData.charAt(rawData.length() - 1));

        return builder.toString();
    }

    /**
     * Re-reads the force_fsg_nav_bar setting on every call and recomputes the height only when
     * that value differs from the cached one, or when no height is cached.
     */
    public static int getNavigationBarHeight(Context context) {
        if (sNavigationBarHeight == 0) {
            // First call records the current setting alongside the height so later calls can
            // detect a change.
            sNavBarType = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0);
            sNavigationBarHeight = navigationBarHeight(context);
        } else {
            int type = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0);
            if (type != sNavBarType) {
                sNavBarType = type;
                sNavigationBarHeight = navigationBarHeight(context);
            }
        }

        return sNavigationBarHeight;
    }

    /**
     * From Android R the size is taken from the current window metrics bounds of this context's
     * WindowManager; earlier versions ask the default display for its real size, which includes
     * system decorations.
     */
    public static Point getRealScreenSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            size.x = bounds.width();
            size.y = bounds.height();
        } else {
            Display display = windowManager.getDefaultDisplay();
            display.getRealSize(size);
        }
        return size;
    }

    /**
     * Requests one location update from the named provider and reports it through the callback on
     * the main looper. Both fine and coarse permission must be granted, and the provider must be
     * non-empty; otherwise, or if the request throws, the callback gets null at once.
     */
    public static void getRealtimeLocation(Context context, String provider, Callback<Location> callback) {
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
            PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            MifiLog.d("getRealtimeLocation: permission granted. provider=" + provider);
            if (!TextUtils.isEmpty(provider)) {
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                try {
                    // The listener is delivered on the main looper, so a caller that blocks the
                    // main thread waiting for the result will not receive it.
                    lm.requestSingleUpdate(provider, new LocationListener() {
                        @Override
                        public void onLocationChanged(@NonNull Location location) {
                            MifiLog.d("getRealtimeLocation onLocationChanged: location=" + location);
                            if (callback != null) {
                                callback.onResult(location);
                            }
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                            MifiLog.d("getRealtimeLocation onStatusChanged: provider=" + provider +
                                    ", status=" + status + ", extras=" + extras);
                        }

                        @Override
                        public void onProviderEnabled(@NonNull String provider) {
                            MifiLog.d("getRealtimeLocation onProviderEnabled: provider=" + provider);
                        }

                        @Override
                        public void onProviderDisabled(@NonNull String provider) {
                            // A disabled provider ends the request with a null result so waiting
                            // callers are released.
                            MifiLog.d("getRealtimeLocation onProviderDisabled: provider=" + provider);
                            if (callback != null) {
                                callback.onResult(null);
                            }
                        }
                    }, Looper.getMainLooper());
                } catch (Exception e) {
                    MifiLog.w("getRealtimeLocation exception: " + e, e);
                    // Unlike the listener branches, this path and the ones below call the callback
                    // without a null check.
                    callback.onResult(null);
                }
            } else {
                callback.onResult(null);
            }
        } else {
            MifiLog.w("getRealtimeLocation: permission denied.");
            callback.onResult(null);
        }
    }

    /**
     * Resolves an android.resource style URI to a resource ID, returning 0 for any failure, which
     * matches the value getIdentifier uses for not found.
     */
    public static int getResourceId(Context context, Uri uri) {
        try {
            return getResourceIdInternal(context, uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The authority names the package whose resources are searched. One path segment must be a
     * numeric ID, e.g. ".../123" gives 123; two segments are type and name, e.g.
     * ".../drawable/icon". Any other segment count, an unknown package or an ID of 0 throws
     * FileNotFoundException.
     */
    private static int getResourceIdInternal(Context context, Uri uri) throws FileNotFoundException {
        String authority = uri.getAuthority();
        if (TextUtils.isEmpty(authority)) {
            throw new FileNotFoundException("No authority: " + uri);
        }

        Resources res;
        try {
            res = context.getPackageManager().getResourcesForApplication(authority);
        } catch (PackageManager.NameNotFoundException e) {
            throw new FileNotFoundException("No package found for authority: " + uri);
        }

        List<String> path = uri.getPathSegments();
        if (path == null) {
            throw new FileNotFoundException("No path: " + uri);
        }

        int len = path.size();
        int id;
        if (len == 1) {
            try {
                id = Integer.parseInt(path.get(0));
            } catch (NumberFormatException e) {
                throw new FileNotFoundException("Single path segment is not a resource ID: " + uri);
            }
        } else if (len == 2) {
            // getIdentifier takes name, type, package, so the second segment is the name and the
            // first is the type.
            id = res.getIdentifier(path.get(1), path.get(0), authority);
        } else {
            throw new FileNotFoundException("More than two path segments: " + uri);
        }

        if (id == 0) {
            throw new FileNotFoundException("No resource found for: " + uri);
        }

        return id;
    }

    public static int getScreenHeight(Context context) {
        return getRealScreenSize(context).y;
    }

    public static int getScreenWidth(Context context) {
        return getRealScreenSize(context).x;
    }

    /**
     * Converts the default display width from pixels to dp, e.g. 1080 px at density 2.75 gives
     * about 392.7 dp.
     */
    public static float getScreenWidthInDP(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        float widthInPixels = displayMetrics.widthPixels * 1.0f / displayMetrics.density;
        MifiLog.d("screen width in dp: " + widthInPixels);
        return widthInPixels;
    }

    /**
     * Looks up the framework status_bar_height dimension once and caches it; if getIdentifier
     * finds nothing it returns 0, getDimensionPixelSize then throws, and the fallback below is
     * used.
     */
    public static int getStatusBarHeight(Context context) {
        // The fallback path returns without caching, so every call retries the lookup until it
        // succeeds.
        if (sStatusBarHeight == 0) {
            int resourceId = context.getResources().
                    getIdentifier("status_bar_height", "dimen", "android");

            try {
                sStatusBarHeight = context.getResources().
                        getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                // Cannot get status bar height by resourceId when:
                // 1) set activity theme to NoTitleBar.
                // /xxx/framework/base/core/res/res/values-hdpi/dimens.xml:23:
                // <dimen name="status_bar_height">25.0dip</dimen>.
                // 2) set activity theme to NoActionBar.
                // Default status bar height:
                // /xxx/frameworks/base/core/res/res/values/dimens.xml:23:
                // <dimen name="status_bar_height">24dp</dimen>.
                return context.getResources().
                        getDimensionPixelSize(R.dimen.status_bar_default_height);
            }
        }

        return sStatusBarHeight;
    }

    /**
     * Reads total memory from the first line of /proc/meminfo and caches it; on any failure
     * returns -1 and the next call tries again.
     */
    public static long getTotalMem() {
        if (TOTAL_MEM > 0) {
            return TOTAL_MEM;
        }

        BufferedReader localBufferedReader = null;
        try {
            FileReader memFileReader = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(memFileReader);
            String memTitle = localBufferedReader.readLine();
            // The first line has the form "MemTotal:  5832140 kB", so splitting on runs of
            // whitespace puts the number at index 1.
            String[] memValues = memTitle.split("\\s+");
            TOTAL_MEM = Long.parseLong(memValues[1]);
            return TOTAL_MEM;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSafely(localBufferedReader);
        }

        return -1;
    }

    /**
     * Returns total memory in MiB from ActivityManager, or 0 when the context or service is
     * missing; unlike getTotalMem this is not cached.
     */
    public static long getTotalMemory(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem / (1024 * 1024);
    }

    /**
     * Calls the Toast's getWindowParams method by reflection through ReflectUtil; a null toast
     * gives null.
     */
    private static WindowManager.LayoutParams getWindowParams(Toast toast) {
        if (toast == null)
            return null;

        Class<?> toastClass = toast.getClass();
        return (WindowManager.LayoutParams) ReflectUtil.invokeMethod(toastClass
                , "getWindowParams", null, toast);
    }

    /**
     * Only on MIUI is the property read, once; elsewhere the cached value stays -1 and the result
     * is false.
     */
    public static boolean hasFoldableScreen() {
        if (MiuiClient.isMiuiSystem() && -1 == sPhysicalDisplayIdCount) {
            sPhysicalDisplayIdCount = SystemProperties.getInt("persist.sys.muiltdisplay_type", 0);
        }
        return 2 == sPhysicalDisplayIdCount;
    }

    /**
     * Returns the system's low-memory flag, or false when the context or service is missing.
     */
    public static boolean isLowMemorySituation(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        return memInfo.lowMemory;
    }

    /**
     * Any exception while reaching the keyguard service, including a missing service, is treated
     * as not locked.
     */
    public static boolean isOnLockscreen(Context context) {
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.
                    getSystemService(android.content.Context.KEYGUARD_SERVICE);
            return keyguardManager.isKeyguardLocked();
        } catch (Exception e) {
            MifiLog.w("isOnLockscreen: get keyguard service fail.", e);
            return false;
        }
    }

    /**
     * True only when the current thread's looper is the main looper.
     */
    public static boolean isOnMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Reads the windowing mode through reflection on Configuration.windowConfiguration and
     * WindowConfiguration.getWindowingMode; any reflection failure returns false.
     */
    public static boolean isSmallWindow(Activity activity) {
        int windowingMode;
        try {
            Class configClazz = Class.forName("android.content.res.Configuration");
            Configuration configuration = activity.getResources().getConfiguration();
            Field windowConfigurationField = configClazz.getField("windowConfiguration");
            windowConfigurationField.setAccessible(true);
            Object windowConfigurationObj = windowConfigurationField.get(configuration);
            Class windowConfigurationClazz = Class.forName("android.app.WindowConfiguration");
            Method windowConfigurationCall = windowConfigurationClazz.getDeclaredMethod("getWindowingMode");
            windowingMode = (int) windowConfigurationCall.invoke(windowConfigurationObj);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // windowing mode 5 is treated as a small window
        return windowingMode == 5;
    }

    /**
     * True only when the ro.debuggable system property is exactly 1.
     */
    public static boolean isSystemDebuggable() {
        return SystemProperties.getInt("ro.debuggable", 0) == 1;
    }

    /**
     * Builds a flat string map from a JSON object; malformed JSON returns null rather than an
     * empty map.
     */
    public static Map<String, String> jsonToMap(String jsonString) {
        try {
            Map<String, String> map = new HashMap<>();
            JSONObject jsonMap = new JSONObject(jsonString);
            Iterator<String> kerIter = jsonMap.keys();
            while (kerIter.hasNext()) {
                String key = kerIter.next();
                // getString turns non-string values into their text, so numbers and nested objects
                // are stored as strings.
                String value = jsonMap.getString(key);
                map.put(key, value);
            }
            return map;
        } catch (JSONException e) {
            MifiLog.e("jsonToStringMap failed - " + e.toString());
        }
        return null;
    }

    /**
     * Keeps only keys whose value is a JSON array; other keys are skipped. Malformed JSON returns
     * null.
     */
    public static Map<String, ArrayList<String>> jsonToMapArrayList(String jsonString) {
        try {
            Map<String, ArrayList<String>> map = new HashMap<>();
            JSONObject jsonMap = new JSONObject(jsonString);
            Iterator<String> keyIter = jsonMap.keys();
            while (keyIter.hasNext()) {
                String key = keyIter.next();
                JSONArray jsonArray = jsonMap.optJSONArray(key);
                if (jsonArray == null) {
                    continue;
                }
                ArrayList<String> values = new ArrayList<>();
                int size = jsonArray.length();
                for (int i = 0; i < size; ++i) {
                    // optString converts each element to text, so mixed arrays such as [1, "a"]
                    // give ["1", "a"].
                    values.add(jsonArray.optString(i));
                }
                map.put(key, values);
            }
            return map;
        } catch (JSONException e) {
            MifiLog.e("jsonToListStringMap failed - " + e.toString());
        }
        return null;
    }

    /**
     * Copies the list elements one by one into a JSON array without converting nested lists or
     * maps.
     */
    private static JSONArray listToJson(List<Object> list) {
        JSONArray jsonArr = new JSONArray();
        for (Object aList : list) jsonArr.put(aList);
        return jsonArr;
    }

    /**
     * A JSONException stops the loop but keeps the entries already added, so a partial object is
     * returned.
     */
    public static JSONObject mapArrayListToJson(Map<String, ArrayList<String>> map) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (HashMap.Entry<String, ArrayList<String>> entry : map.entrySet()) {
                JSONArray jsonArray = new JSONArray();
                for (String item : entry.getValue()) {
                    jsonArray.put(item);
                }
                jsonObject.put(entry.getKey(), jsonArray);
            }
        } catch (JSONException e) {
            MifiLog.e("mapListString2Json failed - " + e.toString());
        }
        return jsonObject;
    }

    /**
     * List values go through listToJson, one level deep; every other value is put as is. A
     * JSONException stops the loop and the partial object is returned.
     */
    public static JSONObject mapToJson(Map<String, Object> map) {
        JSONObject jsonData = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object oj = entry.getValue();
                if (oj instanceof List) jsonData.put(entry.getKey(), listToJson((List<Object>) oj));
                else jsonData.put(entry.getKey(), oj);
            }
        } catch (JSONException e) {
            MifiLog.e("map2Json failed - " + e.toString());
        }
        return jsonData;
    }

    /**
     * Brings the activity's task to the front with its home stack; failures are logged and
     * ignored.
     */
    @SuppressLint("MissingPermission")
    public static void moveToFront(Activity m) {
        try {
            ActivityManager am = (ActivityManager) m.getSystemService(Context.ACTIVITY_SERVICE);
            am.moveTaskToFront(m.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
            MifiLog.d(TAG, "move to front success");
        } catch (Exception e) {
            MifiLog.d(TAG, "move to front failed : " + e.getMessage());
        }
    }

    /**
     * Falls back to 44 pixels when the framework navigation_bar_height dimension cannot be
     * resolved.
     */
    private static int navigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        try {
            return context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            return 44;
        }
    }

    /**
     * Mutates the toast's window parameters in place, so it must run before show() to have any
     * effect.
     */
    private static void prepareShowOnKeyguard(Toast toast) {
        WindowManager.LayoutParams params = getWindowParams(toast);
        if (params != null) {
            params.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        }
    }

    /**
     * Returns the text of the first clip item only; null when the clip is empty or that item has
     * no text.
     */
    public static String readClipboard(Context context) {
        ClipboardManager clipMgr = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipMgr.getPrimaryClip();

        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item firstItem = clipData.getItemAt(0);
            if (firstItem != null && firstItem.getText() != null) {
                return firstItem.getText().toString();
            }
        }

        return null;
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (context == null) {
            return;
        }
        // Android 13 and later require an explicit export flag for receivers of non-system
        // broadcasts. RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver; the
        // app's own and system broadcasts still arrive. A null context is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Skips showing once the FragmentManager has saved its state, since showing then would throw
     * IllegalStateException; the caller only gets a warning log.
     */
    public static void showDialog(DialogFragment dialog, FragmentManager fm, String tag) {
        if (fm.isStateSaved()) {
            MifiLog.w("The dialog should be shown before state saved.");
            return;
        }
        dialog.show(fm, tag);
    }

    /**
     * Resolves the string resource and shows it with the default long duration; a null context is
     * ignored.
     */
    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId));
    }

    /**
     * Must run on a thread with a looper. Cancels the previous toast, builds a new one from the
     * application context and shows it, replacing sToast.
     */
    private static void doShowToast(Context context, String text, int length) {
        if (sToast != null) {
            sToast.cancel();
        }

        // Try to load system Toast layout in lockscreen.
        boolean isOnLockscreen = Utils.isOnLockscreen(context);
        if (isOnLockscreen) {
            try {
                // On the lockscreen the toast is built from the framework transient_notification
                // layout with a custom view; if inflation or lookup fails, the standard makeText
                // toast is used instead.
                sToast = new Toast(context.getApplicationContext());
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(context.getResources().
                        getIdentifier("transient_notification", "layout", "android"), null);

                TextView textView = layout.findViewById(android.R.id.message);
                textView.setText(text);

                sToast.setView(layout);
                sToast.setDuration(length);
            } catch (Exception e) {
                sToast = Toast.makeText(context.getApplicationContext(), text, length);
                e.printStackTrace();
            }
        } else {
            sToast = Toast.makeText(context.getApplicationContext(), text, length);
        }

        // The show-when-locked flag is added after the toast exists and before show(), for both
        // the custom and the fallback toast.
        if (isOnLockscreen) {
            prepareShowOnKeyguard(sToast);
        }

        sToast.show();
        MifiLog.i("Toast: " + text);
    }

    /**
     * Resolves the string resource and shows it with the given duration; a null context is
     * ignored.
     */
    public static void showToast(Context context, int resId, int length) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId), length);
    }

    /**
     * Shows the text with Toast.LENGTH_LONG.
     */
    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * A null context is ignored. Threads without a looper cannot show a toast, so the work is
     * posted to the main looper there; any looper thread shows it directly.
     */
    public static void showToast(Context context, String text, int length) {
        if (context == null) {
            return;
        }
        if (isOnMainThread() || Looper.myLooper() != null) {
            // toast can be displayed under current thread, so do not need to post it to mainthread.
            doShowToast(context, text, length);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> doShowToast(context, text, length));
        }
    }

    /**
     * Replaces the primary clip with a plain-text clip labelled "text".
     */
    public static void writeClipboard(Context context, String data) {
        ClipboardManager clipMgr = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", data);
        clipMgr.setPrimaryClip(clip);
    }
}
