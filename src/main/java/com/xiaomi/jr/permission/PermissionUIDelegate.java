package com.xiaomi.jr.permission;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Shows the permission rationale and settings prompts; the host may install its own look.
 */
public interface PermissionUIDelegate {
    void showAlert(Activity activity, int gravity, String title, String text,
                   String positiveButtonText, DialogInterface.OnClickListener onPositiveButtonClickListener,
                   String negativeButtonText, DialogInterface.OnClickListener onNegativeButtonClickListener);

    void showTips(Activity activity, String title, String text,
                  String positiveButtonText, DialogInterface.OnClickListener onPositiveButtonClickListener);
}
