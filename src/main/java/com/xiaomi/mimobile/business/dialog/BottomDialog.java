/*
 * Shows a bottom-styled dialog with a title, a content text and one confirm button, all filled in
 * onCreate from strings passed to the constructors. The shorter constructors delegate to the
 * six-argument one, and the back-listener variant sets its listener afterwards. Pressing the
 * button dismisses the dialog and then notifies the confirm listener. Pressing back cancels the
 * dialog and then either finishes the owning activity or notifies the back listener.
 * setContentText can replace the content with styled text once the dialog has been created.
 */
package com.xiaomi.mimobile.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xiaomi.mimobile.business.R;

public class BottomDialog extends Dialog {

    private Activity mActivity;
    private String mTitle;
    private String mContent;
    private String mBtnText;
    private TextView mContentText;
    /**
     * When true, back finishes mActivity and mBackPressedListener is skipped.
     */
    private boolean mShouldBackFinishActivity;
    private OnConfirmClickListener mConfirmListener;
    private OnBackPressedListener mBackPressedListener;

    public BottomDialog(@NonNull Activity activity, String title, String content, String btnText) {
        this(activity, title, content, btnText, false, null);
    }

    public BottomDialog(@NonNull Activity activity, String title, String content, String btnText,
                        OnConfirmClickListener listener) {
        this(activity, title, content, btnText, false, listener);
    }

    public BottomDialog(@NonNull Activity activity, String title, String content, String btnText,
                        OnConfirmClickListener listener, OnBackPressedListener backPressedListener) {
        // Passes false, so a back press on this dialog never finishes the activity and reaches the
        // back listener whenever one is set.
        this(activity, title, content, btnText, false, listener);
        mBackPressedListener = backPressedListener;
    }

    public BottomDialog(@NonNull Activity activity, String title, String content, String btnText,
                        boolean shouldBackFinishActivity, OnConfirmClickListener listener) {
        super(activity, R.style.BottomDialog);
        mActivity = activity;
        mTitle = title;
        mContent = content;
        mBtnText = btnText;
        mShouldBackFinishActivity = shouldBackFinishActivity;
        mConfirmListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom);
        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        mContentText = findViewById(R.id.tv_content);
        mContentText.setText(mContent);
        ((Button) findViewById(R.id.btn_confirm)).setText(mBtnText);
        setViewLocation();

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the listener runs, so the dialog is already closing when the
                // listener's code executes.
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onClick();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With the default cancelable setting, the base call cancels the dialog before the
        // activity or listener is handled.
        super.onBackPressed();
        if (mShouldBackFinishActivity) {
            mActivity.finish();
        } else if (mBackPressedListener != null) {
            mBackPressedListener.onBackPressed();
        }
    }

    /**
     * Sets the window to full width and content height and puts y at the display height in pixels,
     * e.g. 2400 on a 1080 x 2400 screen. onWindowAttributesChanged then pushes the edited
     * attributes to the window.
     */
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

    /**
     * Usable only after onCreate has run, since mContentText is looked up there; before the first
     * show it is still null and setText throws a NullPointerException. Replaces the plain mContent
     * string, for example with Html-built styled text.
     */
    public void setContentText(Spanned content) {
        mContentText.setText(content);
    }
}
