/*
 * A single-use permission request built by chained setters and run by start. start checks the
 * location permission order and, when a feature is set, adds the permissions that frequency
 * control allows. It then drops the permissions already granted. After that it reports success on
 * the main thread, hands off to CustomizedSnippets in hide mode, or launches PermissionActivity
 * with the ungranted lists. Before launching, the request is bound to its context through
 * LifecycledObjects and passes its hashCode as "request_object_id". Its getters expose the
 * callback and UI delegate.
 */
package com.xiaomi.jr.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.jr.common.CustomizedSnippets;
import com.xiaomi.jr.common.lifecycle.LifecycledObjects;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.MiuiHideModeUtils;

public class Request {
    public interface Callback {
        void onGranted();
        void onDenied(String[] permissions);
    }

    private Context mContext;
    private String[] mPermissions;
    private String mFeature;
    private String mScene;
    private Callback mCallback;
    private PermissionUIDelegate mPermissionUIDelegate;

    private Request() {

    }

    /**
     * The private constructor means every request starts here with a context, and the other fields
     * are set by the chained setters.
     */
    public static Request with(Context context) {
        Request request = new Request();
        request.mContext = context;
        return request;
    }

    public Request permissions(String[] permissions) {
        mPermissions = permissions;
        return this;
    }

    public Request feature(String feature) {
        mFeature = feature;
        return this;
    }

    public Request scene(String scene) {
        mScene = scene;
        return this;
    }

    public Request permissionDialogDelegate(PermissionUIDelegate delegate) {
        mPermissionUIDelegate = delegate;
        return this;
    }

    public Request callback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public void start() {
        // A wrongly ordered location request stops here without calling the callback.
        if (!checkValid(mPermissions)) return;
        String[] shouldPresentPermissions = null;
        if (mFeature != null) {
            // With a feature, the frequency-eligible permissions are also checked for order, and a
            // bad order cancels the whole request.
            shouldPresentPermissions = PermissionFrequencyController.getShouldPresentPermissions(mContext, mFeature);
            if (!checkValid(shouldPresentPermissions)) return;
        }
        // The requested permissions are the "necessary" set; the eligible frequency-controlled
        // ones form the "unnecessary" set.
        String[] ungrantedNecessaryPermissions = PermissionUtil.getUngrantedPermissions(mContext, mPermissions);
        String[] ungrantedUnnecessaryPermissions = null;
        if (shouldPresentPermissions != null) ungrantedUnnecessaryPermissions = PermissionUtil.getUngrantedPermissions(mContext, shouldPresentPermissions);
        // A null array counts as empty, so a request with no feature and nothing ungranted counts
        // as fully granted.
        if (isArrayEmpty(ungrantedNecessaryPermissions) && isArrayEmpty(ungrantedUnnecessaryPermissions)) {
            if (MiuiHideModeUtils.isHideMode()) {
                final String[] needCheckPermissions = MiuiHideModeUtils.needCheckPermission(mPermissions);
                // In hide mode, permissions that need checking are handed to the customized snippet
                if (needCheckPermissions != null) {
                    CustomizedSnippets.invoke(2, mContext, mCallback, needCheckPermissions);
                    return;
                }
            }
            if (mCallback != null) {
                // Posting delivers onGranted on the main thread and only after start returns, even
                // when start itself runs on the main thread.
                sMainHandler.post(() -> mCallback.onGranted());
            }
            return;
        }
        // The same hide-mode hand-off applies when some permissions are still ungranted, before
        // any activity is launched.
        if (MiuiHideModeUtils.isHideMode()) {
            final String[] needCheckPermissions = MiuiHideModeUtils.needCheckPermission(mPermissions);
            // In hide mode, permissions that need checking are handed to the customized snippet
            if (needCheckPermissions != null) {
                CustomizedSnippets.invoke(2, mContext, mCallback, needCheckPermissions);
                return;
            }
        }
        // The request is bound before the activity starts.
        LifecycledObjects.bind(this, mContext);
        Intent intent = new Intent();
        intent.setClass(mContext, PermissionActivity.class);
        if (!isArrayEmpty(ungrantedNecessaryPermissions)){
            intent.putExtra("necessary_permissions", ungrantedNecessaryPermissions);
        }
        if (!isArrayEmpty(ungrantedUnnecessaryPermissions)) {
            intent.putExtra("unnecessary_permissions", ungrantedUnnecessaryPermissions);
        }
        // Feature and scene are added even when null.
        intent.putExtra("feature", mFeature);
        intent.putExtra("scene", mScene);
        // The hash code identifies this Request to the launched activity.
        intent.putExtra("request_object_id", hashCode());

        if (!(mContext instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on
            // Android, or the call throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        mContext.startActivity(intent);
    }

    public Callback getCallback() {
        return mCallback;
    }

    public PermissionUIDelegate getPermissionDialogDelegate() {
        return mPermissionUIDelegate;
    }

    private static boolean isArrayEmpty(String[] array) {
        return array == null || array.length == 0;
    }

    /**
     * A Handler on the main looper, shared by all requests to post callbacks.
     */
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Background location must come after at least one coarse or fine location permission, and no
     * coarse or fine may follow it. For example, [FINE, BACKGROUND] passes, [BACKGROUND, FINE]
     * fails at BACKGROUND, and [FINE, BACKGROUND, COARSE] fails at COARSE. Other permissions are
     * ignored.
     */
    private static boolean checkValid(String[] permissions) {
        if (permissions == null) return true; // If there is no permission, it's valid
        boolean locationRequested = false;
        boolean backgroundLocationRequested = false;
        for (String permission: permissions) {
            switch (permission) {
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    if (backgroundLocationRequested) {
                        MifiLog.e("Invalid permission sequence: ACCESS_BACKGROUND_LOCATION is not the last one in Location group");
                        return false;
                    }
                    locationRequested = true;
                    break;
                case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                    if (!locationRequested) {
                        MifiLog.e("Invalid permission sequence: ACCESS_BACKGROUND_LOCATION can't be the first one in Location group");
                        return false;
                    }
                    backgroundLocationRequested = true;
                    break;
            }
        }
        return true;
    }
}
