/*
 * Shows a non-cancelable permission declaration anchored to the bottom of the screen. It has a
 * line of links built from two URLs taken from Urls, plus confirm and cancel buttons. Each button
 * first stores a result code on the owning activity, then dismisses, then calls its optional
 * listener. Back cannot dismiss the dialog, but it can finish the activity when
 * finishActivityIfCancel is set. setWindow gives the window a rounded background, a side margin
 * and a bottom offset.
 */
package com.xiaomi.mimobile.business.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.xiaomi.mimobile.business.R;
import com.xiaomi.mimobile.business.network.Urls;

public class PermissionDialog extends Dialog {

    private OnConfirmClickListener mListener;
    private OnConfirmClickListener mCancelListener;
    private Activity mActivity;
    private boolean mFinishActivityIfCancel;

    public PermissionDialog(Activity activity, boolean finishActivityIfCancel, OnConfirmClickListener listener) {
        super(activity, R.style.NoTitleDialog);
        mActivity = activity;
        mFinishActivityIfCancel = finishActivityIfCancel;
        mListener = listener;
    }

    public PermissionDialog(Activity activity, boolean finishActivityIfCancel, OnConfirmClickListener listener, OnConfirmClickListener cancelListener) {
        super(activity, R.style.NoTitleDialog);
        mActivity = activity;
        mFinishActivityIfCancel = finishActivityIfCancel;
        mListener = listener;
        mCancelListener = cancelListener;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_declare);
        // Because the dialog is not cancelable, Dialog.onBackPressed does nothing, so back acts
        // only through the finish check in onBackPressed.
        setCancelable(false);
        setWindow();

        TextView doubleLink = findViewById(R.id.double_link);
        // On API levels below 24 the link text is not set and the layout's own text stays. The
        // movement method is still attached, so any links in that text remain clickable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            doubleLink.setText(Html.fromHtml(mActivity.getString(R.string.perm_declare_double_link, Urls.Companion.getLOCAL_URL_PRIVACY(), Urls.Companion.getWEB_URL_USER_AGREEMENT()), Html.FROM_HTML_MODE_COMPACT));
        }
        doubleLink.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity returns this code to its caller when it finishes.
                mActivity.setResult(Activity.RESULT_FIRST_USER);
                dismiss();
                if (mListener != null) {
                    mListener.onClick();
                }
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.setResult(Activity.RESULT_CANCELED);
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onClick();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mFinishActivityIfCancel) {
            mActivity.finish();
        }
    }

    private void setWindow() {
        Window window = getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shape_round_rectangle_10));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Leaves 30 px on each side, e.g. a 1080 px wide display gives a 1020 px wide window.
        params.width = mActivity.getWindowManager().getDefaultDisplay().getWidth() - 30 * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With bottom gravity, y is an offset up from the bottom edge, so the window sits 30 px
        // above it.
        params.y = 30;
        this.onWindowAttributesChanged(params);
    }
}
