/*
 * Shows a dialog anchored to the bottom of the screen, with an optional title, an optional message
 * and up to two action buttons, inset from the screen sides. Each setter writes straight to its
 * view once onCreate has looked the views up. Before that, it stores the value in a field, and
 * onCreate later replays the value through the same setter, so setters may be called before or
 * after the dialog is shown. The button setters keep the action row, and the divider between the
 * buttons, in step with which buttons have text.
 */
package com.xiaomi.mimobile.authentication.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xiaomi.mimobile.authentication.R;
import com.xiaomi.mimobile.authentication.dialog.MiBaseDialog;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * 从底部滑出
 */
public class BottomDialogNew extends MiBaseDialog {
    private Activity mActivity;
    private View vLine, vLineInternal;
    private LinearLayout llActions;
    private TextView btnPositive, btnNegative;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText, negativeText;
    private TextView tvMessage;
    private TextView tvTitle;

    /**
     * These click handlers are kept across onCreate. A null handler leaves its button unable to
     * dismiss the dialog, because the click lambdas dismiss only when a handler is set.
     */
    private DialogInterface.OnClickListener positionListener, negativeListener;

    public BottomDialogNew(Activity activity) {
        super(activity, R.style.NoTitleDialog);
        this.mActivity = activity;
    }

    private void hideActions() {
        vLine.setVisibility(View.GONE);
        llActions.setVisibility(View.GONE);
    }

    private void setWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        //圆角背景
        window.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shape_round_rectangle_10));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager windowManager = mActivity.getWindowManager();
        // Example: on a display 1080 pixels wide, the dialog is 1020 pixels wide.
        params.width = windowManager.getDefaultDisplay().getWidth() - 60;//宽为屏幕宽度减去两侧边距
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;//高为内容高度
        // 距底部的偏移
        params.y = 30;
        onWindowAttributesChanged(params);
    }

    private void showActions() {
        vLine.setVisibility(View.VISIBLE);
        llActions.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_dialog_bottom_new);
        tvTitle = ((TextView) findViewById(R.id.tvTitle));
        // Replays any title set before the views existed. From here on tvTitle is non-null, so
        // later setTitle calls update the view directly.
        setTitle(title);
        tvMessage = ((TextView) findViewById(R.id.tvMessage));
        // Lets link spans in the message respond to taps.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        setMessage(message);
        vLine = findViewById(R.id.vLine);
        llActions = (LinearLayout) findViewById(R.id.llActions);
        btnPositive = (TextView) llActions.findViewById(R.id.btnPositive);
        // Dismisses before calling the handler, so the handler runs with the dialog already
        // closing. Without a handler, the tap is only tracked.
        btnPositive.setOnClickListener(view -> {
            if (positionListener != null) {
                dismiss();
                positionListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        vLineInternal = llActions.findViewById(R.id.vLineInternal);
        btnNegative = (TextView) llActions.findViewById(R.id.btnNegative);
        btnNegative.setOnClickListener(view -> {
            if (negativeListener != null) {
                dismiss();
                negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The positive button is applied first and may show the inner divider based on the
        // layout's initial negative visibility. The negative call that follows sets the final
        // divider and action-row state. Example: with positive "OK" and an empty negative, the
        // negative button and the divider are gone, and the row stays because positive is visible.
        setPositiveButton(positiveText, positionListener);
        setNegativeButton(negativeText, negativeListener);
        setWindow();
    }

    public void setMessage(int message) {
        setMessage(getContext().getResources().getString(message));
    }

    public void setNegativeButton(@StringRes int text, final DialogInterface.OnClickListener listener) {
        setNegativeButton(getContext().getString(text), listener);
    }

    // 设置取消按钮信息
    public void setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        // The listener is stored even before onCreate, so onCreate's replay passes it back in
        // unchanged.
        this.negativeListener = listener;
        if (null != btnNegative) {
            btnNegative.setText(text);
            // The divider appears only when both buttons are visible. The whole action row is
            // hidden only when both buttons are gone.
            if (!TextUtils.isEmpty(text)) {
                showActions();
                btnNegative.setVisibility(View.VISIBLE);
                // 有positive，显示分割线
                if (btnPositive.getVisibility() == View.VISIBLE) {
                    vLineInternal.setVisibility(View.VISIBLE);
                }
            } else {
                btnNegative.setVisibility(View.GONE);
                vLineInternal.setVisibility(View.GONE);
                if (btnPositive.getVisibility() == View.GONE) {
                    hideActions();
                }
            }
        } else {
            negativeText = text;
        }
    }

    // 设置确定按钮信息
    public void setPositiveButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
        setPositiveButton(getContext().getString(textId), listener);
    }

    public void setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        positionListener = listener;
        if (null != btnPositive) {
            btnPositive.setText(text);
            if (!TextUtils.isEmpty(text)) {
                showActions();
                btnPositive.setVisibility(View.VISIBLE);
                // 有negative，显示分割线
                if (btnNegative.getVisibility() == View.VISIBLE) {
                    vLineInternal.setVisibility(View.VISIBLE);
                }
            } else {
                btnPositive.setVisibility(View.GONE);
                vLineInternal.setVisibility(View.GONE);
                if (btnNegative.getVisibility() == View.GONE) {
                    hideActions();
                }
            }
        } else {
            positiveText = text;
        }
    }

    @Override
    public void setTitle(int title) {
        setTitle(getContext().getResources().getString(title));
    }

    @Override
    public void setTitle(@Nullable CharSequence text) {
        // Before onCreate the text is only kept in title. A null or empty title hides the view.
        if (null != tvTitle) {
            tvTitle.setText(text);
            if (!TextUtils.isEmpty(text)) {
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        } else {
            title = text;
        }
    }

    public void setMessage(@Nullable CharSequence text) {
        if (null != tvMessage) {
            tvMessage.setText(text);
            if (!TextUtils.isEmpty(text)) {
                tvMessage.setVisibility(View.VISIBLE);
            } else {
                tvMessage.setVisibility(View.GONE);
            }
        } else {
            message = text;
        }
    }

}
