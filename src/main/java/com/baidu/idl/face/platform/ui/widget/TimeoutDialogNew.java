/*
 * Shows a timeout dialog, centred horizontally, with two buttons whose taps go to a listener the
 * caller supplies. The view is built only in onCreate, so the listener can be set before or after
 * the dialog is shown. A tap while no listener is set only records the click for tracking.
 */
package com.baidu.idl.face.platform.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.baidu.idl.face.platform.ui.R;
import com.baidu.idl.face.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TimeoutDialogNew extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnTimeoutDialogClickListener mOnTimeoutDialogClickListener;

    public TimeoutDialogNew(@NonNull Context context) {
        super(context, R.style.DefaultDialog);
        mContext = context;
    }

    private void initView() {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_time_out_new, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int width = DensityUtils.getDisplayWidth(getContext());
            // The screen width is turned into dp, 85 dp is taken off, and the result goes back to
            // pixels. On a screen 360 dp wide, the dialog is 275 dp wide.
            width = DensityUtils.px2dip(getContext(), width) - 85;
            lp.width = DensityUtils.dip2px(getContext(), width);
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        // The inflated layout must hold both button ids; if either is missing, the
        // setOnClickListener call that follows fails.
        Button btnAgain = view.findViewById(R.id.btn_again);
        Button btnExit = view.findViewById(R.id.btn_exit);
        btnAgain.setOnClickListener(this);
        btnExit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * May be called with null, which turns the button callbacks off; onClick checks for null.
     */
    public void setDialogListener(OnTimeoutDialogClickListener listener) {
        mOnTimeoutDialogClickListener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Buttons are told apart by view id, so each button sends one callback.
        int id = v.getId();
        if (id == R.id.btn_again) {
            if (mOnTimeoutDialogClickListener != null) {
                mOnTimeoutDialogClickListener.onRecollect();
            }
        } else if (id == R.id.btn_exit) {
            if (mOnTimeoutDialogClickListener != null) {
                mOnTimeoutDialogClickListener.onReturn();
            }
        }
        // Runs for every click, after any listener callback has returned.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives the two button choices.
     */
    public interface OnTimeoutDialogClickListener {

        /**
         * 继续
         */
        void onRecollect();

        /**
         * 返回
         */
        void onReturn();
    }
}
