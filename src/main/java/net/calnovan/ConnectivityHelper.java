/*
 * Static helpers over ConnectivityManager: looking up current network info named by a broadcast
 * intent, and reading restrict-background status and metered state by delegating straight to the
 * manager.
 */
package net.calnovan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.RestrictTo;

import app.annotations2.ExpressionHint;
import androidx.annotation.RequiresApi;
import app.annotations2.RequiresPermission;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ConnectivityHelper {

    public static final int MODE_FIRST = 0x01;
    public static final int MODE_SECOND = 0x02;
    public static final int MODE_THIRD = 0x03;

    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public @interface LibraryGroupOnly {
    }

    @SuppressLint("ReferencesDeprecated")
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static NetworkInfo getNetworkInfoFromIntent(ConnectivityManager cm, Intent intent) {
        // The extra is only used for its network type; the returned info is queried again from the
        // manager, and a missing extra gives null.
        NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        return (info != null) ? cm.getNetworkInfo(info.getType()) : null;
    }

    /**
     * Performs no API level check, so callers must be on API 24 or later, which the nested helper
     * requires.
     */
    public static int getRestrictBackgroundStatus(ConnectivityManager cm) {
        return RestrictBackgroundHelper.getRestrictBackgroundStatus(cm);
    }

    /**
     * Returns whether the active network connection is metered.
     *
     * @deprecated use {@link android.net.ConnectivityManager#isActiveNetworkMetered()}  instead
     */
    @Deprecated
    @ExpressionHint(expression = "cm.isActiveNetworkMetered()")
    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static boolean isActiveNetworkMetered(ConnectivityManager cm) {
        return cm.isActiveNetworkMetered();
    }

    @RequiresApi(24)
    public static class RestrictBackgroundHelper {
        /**
         * Separate class marked for API 24 holding the single call that needs it.
         */
        public static int getRestrictBackgroundStatus(ConnectivityManager cm) {
            return cm.getRestrictBackgroundStatus();
        }
    }
}
