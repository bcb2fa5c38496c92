/*
 * Shows a title and message dialog with a cancel button and a confirm button, set up in onCreate
 * from constructor fields. The constructors differ only in which optional fields they fill: a
 * confirm-only mode, finishing the activity on back, or custom button texts. Confirm calls the
 * listener and then dismisses, while cancel only dismisses. Touches outside never close the
 * dialog, and back cancels it and may also finish the owning activity.
 */
package com.xiaomi.mimobile.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.xiaomi.mimobile.business.R;

public class ConfirmDialog extends Dialog {
    protected Activity mActivity;
    private String mTitle;
    private String mContent;
    private boolean mOnlyConfirm;
    private OnConfirmClickListener mListener;
    private boolean mShouldBackFinishActivity;
    private String mCancelText;
    private String mConfirmText;

    public ConfirmDialog(@NonNull FragmentActivity activity, String title, String content,
                         OnConfirmClickListener listener) {
        // Delegates with onlyConfirm false, so both buttons show.
        this(activity, title, content, false, listener);
    }

    public ConfirmDialog(@NonNull Activity activity, String title, String content,
                         boolean onlyConfirm, OnConfirmClickListener listener) {
        super(activity, R.style.NoTitleDialog);
        mActivity = activity;
        mTitle = title;
        mContent = content;
        mOnlyConfirm = onlyConfirm;
        mListener = listener;
    }

    public ConfirmDialog(@NonNull Activity activity, String title, String content,
                         boolean onlyConfirm, boolean shouldBackFinishActivity, OnConfirmClickListener listener) {
        super(activity, R.style.NoTitleDialog);
        mActivity = activity;
        mTitle = title;
        mContent = content;
        mOnlyConfirm = onlyConfirm;
        mShouldBackFinishActivity = shouldBackFinishActivity;
        mListener = listener;
    }

    /**
     * Leaves mOnlyConfirm and mShouldBackFinishActivity false, so both buttons show and back never
     * finishes the activity.
     */
    public ConfirmDialog(@NonNull Activity activity, String title, String content,
                         String cancelText, String confirmText, OnConfirmClickListener listener) {
        super(activity, R.style.NoTitleDialog);
        mActivity = activity;
        mTitle = title;
        mContent = content;
        mCancelText = cancelText;
        mConfirmText = confirmText;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        ((TextView) findViewById(R.id.tv_content)).setText(mContent);
        TextView btnCancel = findViewById(R.id.btn_cancel);
        // A null or empty cancel text keeps the layout's default label and colour; only a custom
        // label is recoloured to blue_f8.
        if (!TextUtils.isEmpty(mCancelText)) {
            btnCancel.setText(mCancelText);
            btnCancel.setTextColor(mActivity.getResources().getColor(R.color.blue_f8));
        }
        TextView btnConfirm = findViewById(R.id.btn_confirm);
        // Same rule for confirm: a null or empty text keeps the layout's label.
        if (!TextUtils.isEmpty(mConfirmText)) {
            btnConfirm.setText(mConfirmText);
        }
        setCanceledOnTouchOutside(false);

        // Hiding the divider along with the cancel button leaves a single confirm button.
        if (mOnlyConfirm) {
            findViewById(R.id.view_line).setVisibility(View.GONE);
            findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        }

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is called without a null check, so a non-null listener is needed
                // whenever the confirm button can be pressed. The listener runs before dismiss,
                // while the dialog is still showing.
                mListener.onClick();
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With the default cancelable setting this cancels the dialog;
        // setCanceledOnTouchOutside(false) affects only outside touches, not back.
        super.onBackPressed();
        if (mShouldBackFinishActivity) {
            mActivity.finish();
        }
    }
}
