/*
 * Shows a full-width, content-height download prompt whose single button only dismisses it. The
 * shouldBackFinishActivity flag ties two behaviours together: outside touches can close the dialog
 * only when it is false, and back finishes the activity only when it is true. show is extended to
 * clear an input-method window flag after the base show.
 */
package com.xiaomi.mimobile.business.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.xiaomi.mimobile.business.R;
import com.xiaomi.mimobile.business.util.FolmeHelper;

public class DownLoadDialog extends AlertDialog {
    private FragmentActivity mActivity;
    private boolean mShouldBackFinishActivity;

    public DownLoadDialog(@NonNull FragmentActivity activity, boolean shouldBackFinishActivity) {
        super(activity, R.style.NoTitleDialog);
        mActivity = activity;
        mShouldBackFinishActivity = shouldBackFinishActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_mimobile);
        setViewLocation();
        // With finishing on, only the button or back can close the dialog, and back also finishes
        // the activity.
        setCanceledOnTouchOutside(!mShouldBackFinishActivity);
        FolmeHelper.applyPressedWithoutBg(findViewById(R.id.btn_confirm));
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mShouldBackFinishActivity) {
            mActivity.finish();
        }
    }

    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Display height in pixels, e.g. 2400 on a 1080 x 2400 screen, used as the window's y
        // position.
        int statusBarHeight = dm.heightPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = statusBarHeight;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(params);
    }

    @Override
    public void show() {
        super.show();
        // Cleared after super.show(), once the base class has finished setting up the window, so
        // the flag stays off while the dialog is displayed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }
}
