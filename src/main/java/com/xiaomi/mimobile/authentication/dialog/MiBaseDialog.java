/*
 * Abstract base for the package's dialogs: each constructor passes its arguments straight to
 * Dialog, and onCreate adds nothing, so subclasses set up their own layout and window.
 */
package com.xiaomi.mimobile.authentication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MiBaseDialog extends Dialog {

    public MiBaseDialog(@NonNull Context context) {
        super(context);
    }

    public MiBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public MiBaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only delegates to Dialog; subclasses call super.onCreate before their own setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
