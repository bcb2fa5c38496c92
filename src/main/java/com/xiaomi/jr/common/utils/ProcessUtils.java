/*
 * Finds the running process's name and compares it with the package name to tell whether code runs
 * in the app's main process.
 */
package com.xiaomi.jr.common.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;

@Keep
public class ProcessUtils {

    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try {
            return (String) ReflectUtil.invokeMethod(Class.forName("android.app.ActivityThread"), "currentProcessName",
                    null, null);
        } catch (Exception e) {
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        String curProcess = getCurrentProcessName();
        Log.i("[mifi-login]", "curProcess: " + curProcess);
        // A null process name from a failed lookup makes equals return false, so failure counts as
        // not main.
        return context.getPackageName().equals(curProcess);
    }

}
