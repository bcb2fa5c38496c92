/*
 * Shows a full-width loading dialog whose label comes from a string resource id given at
 * construction. Neither back nor outside touches can cancel it, so the caller must dismiss it in
 * code.
 */
package com.xiaomi.mimobile.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xiaomi.mimobile.business.R;

public class LoadingDialog extends Dialog {

    private Activity mActivity;
    private int mTitleResId;

    public LoadingDialog(@NonNull Activity activity, int titleResId) {
        super(activity, R.style.NoTitleDialog);
        mActivity = activity;
        mTitleResId = titleResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_loading)).setText(mTitleResId);
        setViewLocation();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void setTitle(int titleResId) {
        mTitleResId = titleResId;
    }

    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int statusBarHeight = dm.heightPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = statusBarHeight;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(params);
    }

}
