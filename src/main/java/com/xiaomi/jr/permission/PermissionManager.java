/*
 * Static entry point for runtime permission requests. Its setters store an application context, an
 * optional top-activity provider and an optional UI delegate. Each requestPermission call builds
 * and starts a new Request. The overloads without feature and scene pass null, which skips
 * frequency control. getContext returns the provider's current top activity when there is one,
 * otherwise the stored application context, which stays null until setContext is called.
 */
package com.xiaomi.jr.permission;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Use this class to realize runtime permission(dangerous permission) control.
 */
public class PermissionManager {
    public interface ITopActivityProvider {
        Activity getTopActivity();
    }

    // Supplies the top Activity, which is preferred over the application context
    private static ITopActivityProvider sTopActivityProvider;
    private static Context sContext;
    private static PermissionUIDelegate sPermissionUIDelegate;

    /**
     * Falls back to sContext when there is no provider or the provider returns null.
     */
    public static Context getContext() {
        if (sTopActivityProvider != null) {
            Activity activity = sTopActivityProvider.getTopActivity();
            if (activity != null) {
                return activity;
            }
        }

        return sContext;
    }

    public static void requestPermission(@NonNull Context context,
                                         @NonNull String permission,
                                         Request.Callback callback) {
        requestPermission(context, new String[]{permission}, null, null, callback);
    }

    public static void requestPermission(@NonNull Context context,
                                         @NonNull String[] permissions,
                                         Request.Callback callback) {
        requestPermission(context, permissions, null, null, callback);
    }

    public static void setContext(Context context) {
        // Only the application context is kept, so this static field never holds on to a
        // shorter-lived context.
        sContext = context.getApplicationContext();
    }

    /**
     * The delegate is read each time a Request is built, so replacing it affects only requests
     * started afterwards.
     */
    public static void setPermissionDialogDelegate(PermissionUIDelegate customPermissionUI) { sPermissionUIDelegate = customPermissionUI; }

    public static void setTopActivityProvider(ITopActivityProvider provider) {
        sTopActivityProvider = provider;
    }

    public static void requestPermission(@NonNull Context context,
                                         @NonNull String[] permissions,
                                         String feature,
                                         String scene,
                                         Request.Callback callback) {
        // The call that supplies context becomes the request's context; the context from
        // getContext is not used here.
        Request.with(context)
                .permissions(permissions)
                .feature(feature)
                .scene(scene)
                .callback(callback)
                .permissionDialogDelegate(sPermissionUIDelegate)
                .start();
    }
}
