/*
 * A SupportDialog that passes each activity result to an optional Callback and then dismisses
 * itself. Any result closes the dialog, whether or not a callback is set; without one, the result
 * is simply dropped.
 */
package com.xiaomi.jr.dialog;

import android.content.Intent;

import com.miui.supportlite.app.SupportDialog;

import androidx.annotation.Nullable;

public class DialogWithActivityResult extends SupportDialog {
    private Callback mCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallback != null) {
            mCallback.onResult(requestCode, resultCode, data);
        }
        dismiss();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onResult(int requestCode, int resultCode, Intent data);
    }
}
