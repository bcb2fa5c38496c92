/*
 * Builds and shows dialogs for the permission flow: a two-button alert and a one-button tip. Each
 * passes the caller's texts and click listeners straight to the dialog buttons.
 */
package com.xiaomi.jr.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DefaultPermissionUIDelegate implements PermissionUIDelegate {

    /**
     * The gravity argument is not used, so the dialog keeps the builder's default placement.
     * setCancelable(false) stops back presses and outside taps from closing it, so the caller
     * hears back only through one of the two listeners.
     */
    @Override
    public void showAlert(Activity activity, int gravity,
                          String title,
                          String text,
                          String positiveButtonText,
                          DialogInterface.OnClickListener onPositiveButtonClickListener,
                          String negativeButtonText,
                          DialogInterface.OnClickListener onNegativeButtonClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(positiveButtonText, onPositiveButtonClickListener)
                .setNegativeButton(negativeButtonText, onNegativeButtonClickListener)
                .create();

        dialog.show();
    }

    /**
     * Like showAlert but with only a positive button, so the positive listener is the single way
     * out.
     */
    @Override
    public void showTips(Activity activity, String title, String text,
                         String positiveButtonText,
                         DialogInterface.OnClickListener onPositiveButtonClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(positiveButtonText, onPositiveButtonClickListener)
                .create();

        dialog.show();
    }
}
