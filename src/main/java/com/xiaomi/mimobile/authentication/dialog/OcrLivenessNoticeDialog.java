/*
 * Shows a non-cancelable notice near the screen bottom, with a title, body and two button labels
 * supplied by the caller. onCreate inflates the layout, then initView fills the texts, sizes the
 * window and wires the buttons. Each button dismisses the dialog before running its optional
 * listener. The host Activity is kept so that show and dismiss do nothing while it is finishing.
 */
package com.xiaomi.mimobile.authentication.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xiaomi.mimobile.authentication.R;

import androidx.annotation.NonNull;

public class OcrLivenessNoticeDialog extends MiBaseDialog {
    private Activity mActivity;
    private final String mTitle;
    private final String mContent;
    private final String mBackBtnText;
    private final String mRetryBtnText;
    private View.OnClickListener mOnBackClickListener;
    private View.OnClickListener mOnRetryClickListener;
    private TextView errorBackBtn;
    private TextView errorRetryBtn;

    public OcrLivenessNoticeDialog(@NonNull Activity context, String title, String content,
                                   String backBtnText, String retryBtnText,
                                   View.OnClickListener onBackClickListener,
                                   View.OnClickListener onRetryClickListener) {
        // Texts and listeners are only stored here; initView, which runs from onCreate, applies
        // them to the views.
        super(context, R.style.NoTitleDialog);
        mActivity = context;
        mTitle = title;
        mContent = content;
        mBackBtnText = backBtnText;
        mRetryBtnText = retryBtnText;
        mOnBackClickListener = onBackClickListener;
        mOnRetryClickListener = onRetryClickListener;
    }

    private void initView() {
        // Runs after onCreate has set a transparent background, which the rounded drawable set
        // here replaces.
        setViewLocation();
        TextView errorTitle = findViewById(R.id.tv_ocr_liveness_error_title);
        TextView errorContent = findViewById(R.id.tv_ocr_liveness_error_content);
        errorBackBtn = findViewById(R.id.tv_ocr_liveness_error_back_btn);
        errorRetryBtn = findViewById(R.id.tv_ocr_liveness_error_retry_btn);
        errorTitle.setText(mTitle);
        errorContent.setText(mContent);
        errorBackBtn.setText(mBackBtnText);
        errorRetryBtn.setText(mRetryBtnText);
        setOnClickListener();

        // The line count is known only after layout, so the alignment is chosen just before the
        // first draw; the listener removes itself, so this runs once.
        errorContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            // 根据行数调整内容的对齐方式
            @Override
            public boolean onPreDraw() {
                errorContent.getViewTreeObserver().removeOnPreDrawListener(this);
                if (errorContent.getLineCount() == 1) {
                    errorContent.setGravity(Gravity.CENTER);
                } else {
                    errorContent.setGravity(Gravity.START);
                }
                // Returning false cancels this draw pass, so the text is drawn again with the new
                // gravity instead of once with the old one.
                return false;
            }
        });
    }

    private void setOnClickListener() {
        errorBackBtn.setOnClickListener(v -> {
            // Dismissal is requested before the callback runs; a null listener just closes the
            // dialog.
            dismiss();
            if (mOnBackClickListener != null) {
                mOnBackClickListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        errorRetryBtn.setOnClickListener(v -> {
            dismiss();
            if (mOnRetryClickListener != null) {
                mOnRetryClickListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void setViewLocation() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.
                            shape_round_rectangle_10));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Display width in pixels less 60, e.g. 1020 on a 1080-pixel display; the height wraps
            // the content.
            lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth() - 60;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With bottom gravity, this lifts the window 30 pixels off the bottom edge.
            lp.y = 30; // 新位置Y坐标
            onWindowAttributesChanged(lp);
        }
    }

    @Override
    public void dismiss() {
        try {
            // Skipped while the Activity is finishing; any exception thrown while dismissing is
            // discarded.
            if (!mActivity.isFinishing()) {
                super.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_ocr_liveness_error);
        setCanceledOnTouchOutside(false);
        // Back presses and outside taps are ignored, so in the UI only the two buttons close the
        // dialog.
        setCancelable(false);
        initView();
    }

    @Override
    public void show() {
        if (!mActivity.isFinishing()) {
            super.show();
        }
    }
}
