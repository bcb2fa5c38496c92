/*
 * Builds a Passport-styled dialog whose setters only store values in fields (title, message,
 * label/listener pairs for three buttons, a custom content view and a progress flag), and each
 * returns the dialog so calls can be chained. onCreate reads those fields when the dialog is first
 * created to fill the layout, hide unused parts and arrange the button row, so setters called
 * after that have no visible effect. Every button or list-item tap runs its listener and then
 * dismisses the dialog. String messages get link spans whose taps open a web view activity through
 * LinkClickListener.
 */
package com.xiaomi.passport.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaomi.account.passportsdk.account_sso.AppResources;
import com.xiaomi.accountsdk.account.serverpassthrougherror.data.PassThroughErrorInfo;
import com.xiaomi.accountsdk.utils.UIUtils;
import com.xiaomi.passport.ui.internal.PassportJsbWebViewActivity;
import com.xiaomi.passport.ui.internal.util.LinkSpanHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Dialog shown with Passport style.
 */
public class PassportDialog extends Dialog {
    private View mBtnLeftSpace;
    private Button mBtnNegative;
    /**
     * Label and optional click listener for the negative button; the button is hidden when this
     * pair is null or its label is empty, and the neutral and positive pairs follow the same rule.
     */
    private Pair<String, View.OnClickListener> mNegativeButtonConfig;
    private View mBtnRightSpace;
    private Button mBtnNeutral;
    private Pair<String, View.OnClickListener> mNeutralButtonConfig;
    private Button mBtnPositive;
    private Pair<String, View.OnClickListener> mPositiveButtonConfig;
    private LinearLayout mBtnGroup;
    private FrameLayout mFlContent;
    private CharSequence mMessage;
    private TextView mTvMessage;
    private Pair<Pair<String[], Integer>, DialogInterface.OnClickListener> mListConfig;
    /**
     * Custom content view, set directly or by setList; when present it takes the place of the
     * message text.
     */
    private View mContent;
    private TextView mTvTitle;
    private String mTitle;
    private boolean mShowLoadingProgress;

    public PassportDialog(@NonNull Context context) {
        super(context, AppResources.style.PassportTheme_Dialog);
    }

    /**
     * Returns null when the error has no tips, so callers must check the result; a missing title
     * just hides the title view, and the OK button has no listener, so tapping it only dismisses.
     */
    public static PassportDialog create(Context context, PassThroughErrorInfo errInfo) {
        if (TextUtils.isEmpty(errInfo.getTips())) {
            return null;
        }
        return new PassportDialog(context).setMessage(errInfo.getTips()).setTitle(errInfo.getTitle()).setPositiveButton(
                context.getString(android.R.string.ok), null);
    }

    @Override
    public void dismiss() {
        // The button handlers always call dismiss, even after a listener that may already have
        // closed the dialog, so a call on a hidden dialog returns without doing anything.
        if (!isShowing()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(AppResources.layout.passport_layout_dialog);

        mTvTitle = findViewById(AppResources.id.title);
        if (TextUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitle);
        }

        mTvMessage = findViewById(AppResources.id.message);
        if (TextUtils.isEmpty(mMessage)) {
            mTvMessage.setVisibility(View.GONE);
        } else {
            mTvMessage.setVisibility(View.VISIBLE);
            // LinkMovementMethod lets clickable spans in the message, such as those added by
            // setMessage(String), receive taps.
            mTvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            mTvMessage.setText(mMessage);
        }

        mBtnNegative = findViewById(AppResources.id.negative);
        if (mNegativeButtonConfig != null && !TextUtils.isEmpty(mNegativeButtonConfig.first)) {
            mBtnNegative.setVisibility(View.VISIBLE);
            mBtnNegative.setText(mNegativeButtonConfig.first);
            mBtnNegative.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // The listener is optional; with or without it the dialog is dismissed after
                    // the tap.
                    if (mNegativeButtonConfig.second != null) {
                        mNegativeButtonConfig.second.onClick(v);
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            mBtnNegative.setVisibility(View.GONE);
        }

        mBtnNeutral = findViewById(AppResources.id.neutral);
        if (mNeutralButtonConfig != null && !TextUtils.isEmpty(mNeutralButtonConfig.first)) {
            mBtnNeutral.setVisibility(View.VISIBLE);
            mBtnNeutral.setText(mNeutralButtonConfig.first);
            mBtnNeutral.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (mNeutralButtonConfig.second != null) {
                        mNeutralButtonConfig.second.onClick(v);
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            mBtnNeutral.setVisibility(View.GONE);
        }

        mBtnPositive = findViewById(AppResources.id.positive);
        if (mPositiveButtonConfig != null && !TextUtils.isEmpty(mPositiveButtonConfig.first)) {
            mBtnPositive.setVisibility(View.VISIBLE);
            mBtnPositive.setText(mPositiveButtonConfig.first);
            mBtnPositive.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (mPositiveButtonConfig.second != null) {
                        mPositiveButtonConfig.second.onClick(v);
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            mBtnPositive.setVisibility(View.GONE);
        }

        mBtnGroup = findViewById(AppResources.id.button_group);
        mBtnLeftSpace = findViewById(AppResources.id.space_left);
        mBtnRightSpace = findViewById(AppResources.id.space_right);
        // Spacers sit between adjacent visible buttons. With negative and positive shown and
        // neutral hidden, both spacers show so the pair stays apart. With negative and neutral
        // shown, only the left spacer shows. With only positive shown, both are hidden.
        boolean allButtonsVisible = mBtnNegative.getVisibility() == View.VISIBLE
                && mBtnNeutral.getVisibility() == View.VISIBLE
                && mBtnPositive.getVisibility() == View.VISIBLE;
        // With all three buttons shown the layout's own orientation is kept
        if (!allButtonsVisible) {
            mBtnGroup.setOrientation(LinearLayout.HORIZONTAL);
            if (mBtnNegative.getVisibility() == View.VISIBLE
                    || mBtnNeutral.getVisibility() == View.VISIBLE
                    || mBtnPositive.getVisibility() == View.VISIBLE) {
                // Adds 32dp of top padding, converted to pixels for this screen, only when at
                // least one button is shown; when none is shown, the group keeps the layout's
                // padding.
                mBtnGroup.setPadding(mBtnGroup.getPaddingLeft(), (int) UIUtils.dp2px(32, getContext()),
                        mBtnGroup.getPaddingRight(), mBtnGroup.getPaddingBottom());
            }

            int spaceLeftVisibility;
            int spaceRightVisibility;
            if (mBtnNegative.getVisibility() == View.VISIBLE && mBtnNeutral.getVisibility() == View.GONE
                    && mBtnPositive.getVisibility() == View.VISIBLE) {
                spaceLeftVisibility = View.VISIBLE;
                spaceRightVisibility = View.VISIBLE;
            } else {
                spaceLeftVisibility = mBtnNegative.getVisibility() != View.GONE && mBtnNeutral.getVisibility() != View.GONE
                        ? View.VISIBLE : View.GONE;
                spaceRightVisibility = mBtnNeutral.getVisibility() != View.GONE && mBtnPositive.getVisibility() != View.GONE
                        ? View.VISIBLE : View.GONE;
            }
            mBtnLeftSpace.setVisibility(spaceLeftVisibility);
            mBtnRightSpace.setVisibility(spaceRightVisibility);
        }

        mFlContent = findViewById(AppResources.id.content);
        // A custom view wins over the message, so the message text is hidden even if one was set.
        if (mContent != null) {
            mFlContent.addView(mContent);
            mTvMessage.setVisibility(View.GONE);
        } else {
            mTvMessage.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
        }

        // The loading spinner follows the flag set through setLoadingProgressVisible.
        findViewById(AppResources.id.progress).setVisibility(mShowLoadingProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a vertical list from the labels and installs it as the content view, so it replaces
     * any earlier setView call and is replaced by a later one. The item at choiceIndex uses the
     * selected layout; an index outside 0..length-1, such as -1, marks no item.
     */
    public PassportDialog setList(final String[] lists, final int choiceIndex,
                                  final DialogInterface.OnClickListener listener) {
        mListConfig = new Pair<Pair<String[], Integer>, DialogInterface.OnClickListener>(new Pair<String[],
                Integer>(lists, choiceIndex), listener);

        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        for (int i = 0; i < lists.length; i++) {
            final int index = i;
            int layoutId = index == choiceIndex
                    ? AppResources.layout.passport_layout_dialog_list_item_selected
                    : AppResources.layout.passport_layout_dialog_list_item_unselected;
            View.inflate(getContext(), layoutId, contentLayout);
            // The container starts empty and each inflate appends one child, so child i is the
            // item just added for label i.
            View itemView = contentLayout.getChildAt(index);
            itemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Reports the dialog and the tapped position, for example 2 for the third
                    // label, then dismisses.
                    listener.onClick(PassportDialog.this, index);
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ((TextView) itemView.findViewById(AppResources.id.text)).setText(lists[index]);
        }
        setView(contentLayout);
        return this;
    }

    public PassportDialog setLoadingProgressVisible(boolean visible) {
        mShowLoadingProgress = visible;
        return this;
    }

    public PassportDialog setMessage(CharSequence message) {
        mMessage = message;
        return this;
    }

    public PassportDialog setNegativeButton(String label, View.OnClickListener listener) {
        mNegativeButtonConfig = new Pair<String, View.OnClickListener>(label, listener);
        return this;
    }

    public PassportDialog setNeutralButton(String label, View.OnClickListener listener) {
        mNeutralButtonConfig = new Pair<String, View.OnClickListener>(label, listener);
        return this;
    }

    public PassportDialog setPositiveButton(String label, View.OnClickListener listener) {
        mPositiveButtonConfig = new Pair<String, View.OnClickListener>(label, listener);
        return this;
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        // Converts the text so both inherited setTitle overloads end up in the String version,
        // which only stores the title for onCreate.
        setTitle(title == null ? null : title.toString());
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource, then stores it like any other title.
        String title = getContext().getString(titleId);
        setTitle(title);
    }

    public PassportDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public PassportDialog setView(View content) {
        mContent = content;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Stretches the window to full width and lets its height follow the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(int resId) {
        // The message is applied only in onCreate, so this takes effect only when this show
        // creates the dialog.
        mMessage = getContext().getString(resId);
        show();
    }

    /**
     * Chosen over the CharSequence overload for String arguments; it turns links in the text into
     * clickable spans. Null or empty text leaves any earlier message unchanged.
     */
    public PassportDialog setMessage(String text) {
        if (!TextUtils.isEmpty(text)) {
            mMessage = LinkSpanHelper.adaptLinkStyleAndAction(getContext(), text, null, false,
                    new LinkClickListener(getContext().getApplicationContext()));
        }
        return this;
    }

    /**
     * Opens a tapped message link in PassportJsbWebViewActivity using the application context.
     */
    public static class LinkClickListener implements LinkSpanHelper.OnSpanLinkClickListener {
        public final Context appContext;

        public LinkClickListener(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public void onLinkClicked(View widget, String url) {
            Intent intent = PassportJsbWebViewActivity.makeIntent(appContext, url);
            // Starting an activity from a non-activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }
}
