/*
 * Shows a loading dialog that cannot be cancelled, with text taken from a string resource. It is
 * stretched to full width, with a vertical offset equal to the display height.
 */
package com.xiaomi.mimobile.authentication.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.xiaomi.mimobile.authentication.R;

import androidx.annotation.NonNull;

/**
 * 功能与作用：打loading的dialog
 */
public class LoadingDialog extends Dialog {
    private Activity mActivity;
    private int mTitleResId;

    public LoadingDialog(@NonNull Activity activity, int titleResId) {
        super(activity, R.style.NoTitleDialog);
        mActivity = activity;
        mTitleResId = titleResId;
    }

    @Override
    public void setTitle(int titleResId) {
        // Only records the id. onCreate reads it, so calling this after the dialog is created does
        // not change the shown text.
        mTitleResId = titleResId;
    }

    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int cxScreen = dm.heightPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        // The vertical offset is the full display height in pixels, as read into dm above.
        params.y = cxScreen;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(params);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_dialog_loading);
        TextView titleView = findViewById(R.id.tv_loading);
        titleView.setText(mTitleResId);
        setViewLocation();
        // Neither outside taps nor the back key close it, so code must dismiss it explicitly.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
