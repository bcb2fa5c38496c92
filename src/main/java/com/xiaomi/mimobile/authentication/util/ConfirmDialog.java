/*
 * Shows a modal confirm dialog with a title, a description, and confirm and cancel buttons, all
 * configured through constructor arguments that onCreate applies to the inflated layout. Confirm
 * runs the caller's listener and then dismisses; cancel only dismisses. Outside taps do not close
 * it, and one constructor can make the back key also finish the owning activity.
 */
package com.xiaomi.mimobile.authentication.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaomi.mimobile.authentication.R;

import androidx.annotation.NonNull;

/**
 * 功能与作用：确认对话框
 */
public class ConfirmDialog extends Dialog {
    protected Activity mActivity;
    private String mTitle, mContent, mCancelText, mConfirmText;
    private OnConfirmClickListener mListener;
    /**
     * When true, onCreate hides the cancel button and the line beside it.
     */
    private boolean mOnlyConfirm;
    /**
     * Set only by the six-argument constructor with two booleans. The other constructors leave it
     * false.
     */
    private boolean mShouldBackFinishActivity;

    public ConfirmDialog(@NonNull Activity activity, String title, String content, OnConfirmClickListener listener) {
        this(activity, title, content, false, listener);
    }

    public ConfirmDialog(@NonNull Activity activity, String title, String content, boolean onlyConfirm,
            OnConfirmClickListener listener) {
        super(activity, R.style.NoTitleDialog);
        mActivity = activity;
        mTitle = title;
        mContent = content;
        mOnlyConfirm = onlyConfirm;
        mListener = listener;
    }

    public ConfirmDialog(@NonNull Activity activity, String title, String content, boolean onlyConfirm,
            boolean shouldBackFinishActivity, OnConfirmClickListener listener) {
        super(activity, R.style.NoTitleDialog);
        mActivity = activity;
        mTitle = title;
        mContent = content;
        mOnlyConfirm = onlyConfirm;
        mShouldBackFinishActivity = shouldBackFinishActivity;
        mListener = listener;
    }

    /**
     * Takes custom button texts. This constructor leaves onlyConfirm false, so both buttons are
     * shown.
     */
    public ConfirmDialog(@NonNull Activity activity, String title, String content, String cancelText, String confirmText,
            OnConfirmClickListener listener) {
        super(activity, R.style.NoTitleDialog);
        mActivity = activity;
        mTitle = title;
        mContent = content;
        mCancelText = cancelText;
        mConfirmText = confirmText;
        mListener = listener;
    }

    @Override
    public void onBackPressed() {
        // The dialog's own back handling runs first, then the activity is finished when requested.
        super.onBackPressed();
        if (mShouldBackFinishActivity) {
            mActivity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_dialog_confirm);
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(mTitle);
        TextView tvDesc = findViewById(R.id.tv_desc);
        tvDesc.setText(mContent);
        TextView btnCancel = findViewById(R.id.btn_cancel);
        // A custom cancel text also switches the cancel colour to blue_f8. A null or empty text
        // keeps the layout's text and colour.
        if (!TextUtils.isEmpty(mCancelText)) {
            btnCancel.setText(mCancelText);
            btnCancel.setTextColor(mActivity.getResources().getColor(R.color.blue_f8));
        }
        TextView btnConfirm = findViewById(R.id.btn_confirm);
        if (!TextUtils.isEmpty(mConfirmText)) {
            btnConfirm.setText(mConfirmText);
        }
        setCanceledOnTouchOutside(false);
        if (mOnlyConfirm) {
            findViewById(R.id.view_line).setVisibility(View.GONE);
            findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The listener is called without a null check, so every constructor needs a
                // non-null listener. It runs before dismiss.
                mListener.onClick();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface OnConfirmClickListener {
        void onClick();
    }
}
