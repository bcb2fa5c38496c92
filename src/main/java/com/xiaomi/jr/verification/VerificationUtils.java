package com.xiaomi.jr.verification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.xiaomi.jr.common.utils.ThreadUtils;

/**
 * The one progress dialog of a verification, and its background work.
 */
public class VerificationUtils {
    private static ProgressDialog sProgressDialog;

    /** shows the message on the main thread, replacing the dialog already shown */
    public static void showProgressDialog(Context context, String message) {
        ThreadUtils.uiRun(() -> {
            dismissNow();
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            sProgressDialog = new ProgressDialog(context);
            sProgressDialog.setMessage(message);
            sProgressDialog.setCancelable(false);
            try {
                sProgressDialog.show();
            } catch (RuntimeException e) {
                sProgressDialog = null;
            }
        });
    }

    public static void dismissProgressDialog() {
        ThreadUtils.uiRun(VerificationUtils::dismissNow);
    }

    private static void dismissNow() {
        if (sProgressDialog != null) {
            try {
                sProgressDialog.dismiss();
            } catch (RuntimeException ignored) {
            }
            sProgressDialog = null;
        }
    }

    public static void executeAsyncTask(Runnable task) {
        ThreadUtils.asyncRun(task);
    }
}
