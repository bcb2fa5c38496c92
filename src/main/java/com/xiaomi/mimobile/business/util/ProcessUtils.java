/*
 * Determines the name of the running process and compares it against known names.
 * getCurrentProcessName tries three sources in order: Application.getProcessName on API 28 and up,
 * reflection on ActivityThread.currentProcessName, then the ActivityManager list of running
 * processes matched by pid. It caches the first non-empty result in a static field. The is*Process
 * checks all go through that lookup and return false when no name could be found.
 */
package com.xiaomi.mimobile.business.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtils {
    public static final String PROCESS_NAME_MIMOBILE = "com.xiaomi.mimobile";
    public static final String PROCESS_NAME_AUTHENTICATION = "com.miui.virtualsim:authentication";
    public static final String PROCESS_NAME_HYBRID = "com.miui.virtualsim:hybrid";
    /**
     * Cache shared by all lookups. It stays empty until a non-empty name is found, so a failed
     * lookup is retried on the next call.
     */
    private static String currentProcessName;

    @Nullable
    public static String getCurrentProcessName(@NonNull Context context) {
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        // way 1
        currentProcessName = getCurrentProcessNameByApplication();
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        // way 2
        currentProcessName = getCurrentProcessNameByActivityThread();
        if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        }

        // way 3
        currentProcessName = getCurrentProcessNameByActivityManager(context);
        // Whatever the third way returns, null included, is stored and returned.
        return currentProcessName;
    }

    /**
     * Scans the running processes for the entry whose pid equals this process's own. Returns null
     * for a null context, a missing service, a missing list or no match.
     */
    public static String getCurrentProcessNameByActivityManager(Context context) {
        if (null == context) {
            return null;
        }
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        if (null != activityManager) {
            List<ActivityManager.RunningAppProcessInfo> infoList = activityManager.getRunningAppProcesses();
            if (null != infoList) {
                for (ActivityManager.RunningAppProcessInfo appProcess : infoList) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        }
        return null;
    }

    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;

        try {
            // The hidden static method is looked up without initializing its class and is invoked
            // with a null receiver. Any Throwable, reflection errors included, is printed and
            // leaves the result null.
            @SuppressLint("PrivateApi")
            Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            declaredMethod.setAccessible(true);
            Object result = declaredMethod.invoke(null, new Object[0]);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    public static String getCurrentProcessNameByApplication() {
        // Application.getProcessName exists only from API 28; earlier versions return null so the
        // caller falls through to the next way.
        if (Build.VERSION_CODES.P <= Build.VERSION.SDK_INT) {
            return Application.getProcessName();
        }
        return null;
    }

    public static boolean isAuthProcess(Context context) {
        String processName = getCurrentProcessName(context);
        return null != processName ? TextUtils.equals(PROCESS_NAME_AUTHENTICATION, processName) : false;
    }

    public static boolean isHybridProcess(Context context) {
        String processName = getCurrentProcessName(context);
        return null != processName ? PROCESS_NAME_HYBRID.equals(processName) : false;
    }

    /**
     * Compares with the context's own package name, whereas isMiMobileProcess compares with the
     * fixed PROCESS_NAME_MIMOBILE.
     */
    public static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName(context);
        return null != processName ? context.getPackageName().equals(processName) : false;

    }

    public static boolean isMiMobileProcess(Context context) {
        String processName = getCurrentProcessName(context);
        return null != processName ? PROCESS_NAME_MIMOBILE.equals(processName) : false;
    }
}
