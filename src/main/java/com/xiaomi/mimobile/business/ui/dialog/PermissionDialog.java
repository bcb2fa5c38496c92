/*
 * Shows a bottom-anchored, non-cancelable dialog that lists permissions with explanations and
 * offers confirm and cancel buttons. One of three modes is fixed at construction: String arrays,
 * resource-id arrays, or a default privacy-declaration mode used when the id-array constructors
 * receive a null permissions array. onCreate fills the texts for the mode, builds a
 * PermDescAdapter, and sizes the list to its full content height after the first layout. The
 * buttons set the activity result and dismiss the dialog, then either finish the activity or run a
 * listener. Only id mode with a FragmentActivity host observes the activity's lifecycle and
 * dismisses itself in onStop.
 */
package com.xiaomi.mimobile.business.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaomi.mimobile.business.AppResourceIds;
import com.xiaomi.mimobile.business.permission.widget.ColorClickSpan;
import com.xiaomi.mimobile.business.util.CommonUtils;
import com.xiaomi.mimobile.business.util.GrayManager;

import androidx.annotation.NonNull;

public class PermissionDialog extends Dialog implements DefaultLifecycleObserver {
    private Activity mActivity;
    /**
     * Runs after cancel only when mFinishActivityIfCancel is false; it stays null with the
     * five-argument constructor.
     */
    private OnConfirmClickListener mCancelListener;
    private String[] mDescriptionStrings;
    private int[] mDescriptions;
    /**
     * When true, both the cancel button and a back press finish mActivity.
     */
    private boolean mFinishActivityIfCancel;
    private OnConfirmClickListener mListener;
    private String[] mPermissionStrings;
    /**
     * Null, together with useStringResource false, selects default mode in onCreate and in the
     * confirm handler.
     */
    private int[] mPermissions;
    /**
     * Set only by the String-array constructor, and checked before the null test on mPermissions.
     */
    private boolean useStringResource;

    /**
     * Id mode with no cancel callback: cancel either finishes the activity or does nothing beyond
     * dismissing.
     */
    public PermissionDialog(Activity activity, boolean finishActivityIfCancel, int[] permissions, int[] descriptions, OnConfirmClickListener listener) {
        super(activity, AppResourceIds.style.NoTitleDialog);
        this.mActivity = activity;
        this.mFinishActivityIfCancel = finishActivityIfCancel;
        this.mPermissions = permissions;
        this.mDescriptions = descriptions;
        this.mListener = listener;
        this.useStringResource = false;
        addLifecycleObserver();
    }

    public PermissionDialog(Activity activity, boolean finishActivityIfCancel, int[] permissions, int[] descriptions, OnConfirmClickListener listener, OnConfirmClickListener cancelListener) {
        super(activity, AppResourceIds.style.NoTitleDialog);
        this.mActivity = activity;
        this.mFinishActivityIfCancel = finishActivityIfCancel;
        this.mPermissions = permissions;
        this.mDescriptions = descriptions;
        this.mListener = listener;
        this.mCancelListener = cancelListener;
        this.useStringResource = false;
        addLifecycleObserver();
    }

    /**
     * Registers only when mPermissions is non-null and the activity is a FragmentActivity, so
     * String mode and default mode never get the onStop dismissal. Called off the main thread, the
     * registration is posted and happens some time after the constructor returns.
     */
    private void addLifecycleObserver() {
        if (this.mPermissions != null) {
            Activity activity = this.mActivity;
            if (activity instanceof FragmentActivity) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    ((FragmentActivity) this.mActivity).getLifecycle().addObserver(this);
                } else {
                    // Lifecycle observers must be added on the main thread
                    new Handler(Looper.getMainLooper()).post(() -> ((FragmentActivity) this.mActivity).getLifecycle().addObserver(this));
                }
            }
        }
    }

    /**
     * Sums each row's measured height plus one divider between each pair of rows. For example,
     * three 120px rows with a 2px divider give 360 + 2*2 = 364. Each row is built fresh by the
     * adapter, with no recycled view.
     */
    private int calculateListHeight(ListView listView) {
        // Rows may be at most the list's inner width.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec((listView.getMeasuredWidth() - listView.getPaddingStart()) - listView.getPaddingEnd(), View.MeasureSpec.AT_MOST);
        int i = 0;
        for (int position = 0; position < listView.getCount(); position++) {
            View view = listView.getAdapter().getView(position, null, listView);
            view.measure(makeMeasureSpec, makeMeasureSpec);
            i += view.getMeasuredHeight();
        }
        return (listView.getCount() - 1) * listView.getDividerHeight() + i;
    }

    /**
     * Formats a template with the settings-link text and the app's label, then makes just that
     * link text clickable so that it opens the app settings page. indexOf finds the span's start,
     * so the link text must appear in the formatted string, and its first occurrence is used.
     */
    private void setExplainText(TextView textView) {
        String str = getContext().getString(AppResourceIds.string.perm_explain_permission_page);
        String string = getContext().getString(AppResourceIds.string.perm_explain_end2, str, getContext().getString(getContext().getApplicationInfo().labelRes));
        SpannableString spannableString = new SpannableString(string);
        int indexOf = string.indexOf(str);
        spannableString.setSpan(new ColorClickSpan(getContext().getColor(AppResourceIds.color.blue_8ff)) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                CommonUtils.gotoAppSettingsPage(PermissionDialog.this.getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, indexOf, str.length() + indexOf, 33);
        textView.setText(spannableString);
        textView.setHighlightColor(getContext().getColor(17170445));
        // LinkMovementMethod routes taps to the clickable span; without it the span would not
        // respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setWindow() {
        Window window = getWindow();
        if (window != null) {
            // Replaces the window background with a rounded-rectangle drawable.
            window.setBackgroundDrawable(this.mActivity.getResources().getDrawable(AppResourceIds.drawable.shape_round_rectangle_10));
            // The dialog sits at the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is the display width minus 60px (1080 becomes 1020). Height is WRAP_CONTENT,
            // and y lifts the dialog 30px off the bottom edge.
            attributes.width = this.mActivity.getWindowManager().getDefaultDisplay().getWidth() - 60;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.y = 30;
            // Passes the edited attributes back through the dialog's window callback so that they
            // take effect.
            onWindowAttributesChanged(attributes);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AppResourceIds.layout.dialog_permission_declare);
        // Neither outside touches nor the back key dismiss the dialog; only the two buttons, and
        // onStop where it is registered, call dismiss.
        setCancelable(false);
        setWindow();
        TextView textView = (TextView) findViewById(AppResourceIds.id.double_link);
        PermDescAdapter permDescAdapter = null;
        // String mode and id mode show the same explanation texts and hide the privacy
        // declaration; they differ only in the adapter's data.
        if (this.useStringResource) {
            ((TextView) findViewById(AppResourceIds.id.tv_title)).setText(AppResourceIds.string.perm_explain_title);
            ((TextView) findViewById(AppResourceIds.id.main_purpose)).setText(AppResourceIds.string.perm_explain_start);
            findViewById(AppResourceIds.id.privacy_declare).setVisibility(View.GONE);
            ((TextView) findViewById(AppResourceIds.id.no_say_no)).setText(AppResourceIds.string.perm_explain_end1);
            setExplainText(textView);
            permDescAdapter = new PermDescAdapter(this.mActivity, this.mPermissionStrings, this.mDescriptionStrings);
        } else if (this.mPermissions == null) {
            textView.setText(Html.fromHtml(this.mActivity.getString(AppResourceIds.string.perm_declare_double_link, new Object[]{"https://static.privacy.example/static/privacy.html", "https://policy.example/merchant/zh_CN/"}), Html.FROM_HTML_MODE_COMPACT));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            permDescAdapter = new PermDescAdapter(this.mActivity);
        } else {
            ((TextView) findViewById(AppResourceIds.id.tv_title)).setText(AppResourceIds.string.perm_explain_title);
            ((TextView) findViewById(AppResourceIds.id.main_purpose)).setText(AppResourceIds.string.perm_explain_start);
            findViewById(AppResourceIds.id.privacy_declare).setVisibility(View.GONE);
            ((TextView) findViewById(AppResourceIds.id.no_say_no)).setText(AppResourceIds.string.perm_explain_end1);
            setExplainText(textView);
            permDescAdapter = new PermDescAdapter(this.mActivity, this.mPermissions, this.mDescriptions);
        }
        final ListView listView = (ListView) findViewById(AppResourceIds.id.perm_list);
        // Nested scrolling is off so the list does not compete with the enclosing ScrollView.
        listView.setNestedScrollingEnabled(false);
        listView.setAdapter(permDescAdapter);
        // After the first layout pass, when the list's width is known, its height is set to the
        // full content height so every row shows inside the outer ScrollView. The listener removes
        // itself so that this runs once.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                layoutParams.height = PermissionDialog.this.calculateListHeight(listView);
                listView.setLayoutParams(layoutParams);
            }
        });
        final ScrollView scrollView = (ScrollView) findViewById(AppResourceIds.id.scroll);
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 50);
        // Only default mode caps the scroll area at 65% of the display height. For example, a
        // 2400px display gives (int)(2400 * 0.65) = 1560px. Other modes keep the layout's own
        // height.
        if (this.mPermissions == null && !this.useStringResource) {
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                    layoutParams.height = (int) (PermissionDialog.this.mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.65);
                    scrollView.setLayoutParams(layoutParams);
                }
            });
        }
        findViewById(AppResourceIds.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // RESULT_FIRST_USER is set before dismissing. In default mode confirm finishes the
                // activity; otherwise the listener runs if present.
                PermissionDialog.this.mActivity.setResult(Activity.RESULT_FIRST_USER);
                PermissionDialog.this.dismiss();
                if (PermissionDialog.this.useStringResource) {
                    if (PermissionDialog.this.mListener != null) {
                        PermissionDialog.this.mListener.onClick();
                    }
                } else if (PermissionDialog.this.mPermissions == null) {
                    PermissionDialog.this.mActivity.finish();
                } else if (PermissionDialog.this.mListener != null) {
                    PermissionDialog.this.mListener.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        findViewById(AppResourceIds.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Cancel reports RESULT_CANCELED and dismisses, then either finishes the activity
                // when mFinishActivityIfCancel is set or runs mCancelListener if present, never
                // both.
                PermissionDialog.this.mActivity.setResult(Activity.RESULT_CANCELED);
                PermissionDialog.this.dismiss();
                if (PermissionDialog.this.mFinishActivityIfCancel) {
                    PermissionDialog.this.mActivity.finish();
                } else if (PermissionDialog.this.mCancelListener != null) {
                    PermissionDialog.this.mCancelListener.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Hands the decor view to GrayManager once all content and listeners are in place.
        GrayManager.getInstance().switchToGrayLayer(getWindow().getDecorView());
    }

    @Override
    public void onStop(@NonNull LifecycleOwner lifecycleOwner) {
        dismiss();
    }

    @Override
    public void onBackPressed() {
        // Because the dialog is non-cancelable, the super call does not dismiss it. A back press
        // therefore only has a visible effect here when the activity is finished.
        super.onBackPressed();
        if (this.mFinishActivityIfCancel) {
            this.mActivity.finish();
        }
    }

    /**
     * String mode: titles and descriptions are plain strings shown without icons. mPermissions
     * stays null, so addLifecycleObserver registers nothing for this constructor.
     */
    public PermissionDialog(Activity activity, boolean finishActivityIfCancel, String[] permissionStrings, String[] descriptionStrings, OnConfirmClickListener listener, OnConfirmClickListener cancelListener) {
        super(activity, AppResourceIds.style.NoTitleDialog);
        this.mActivity = activity;
        this.mFinishActivityIfCancel = finishActivityIfCancel;
        this.mPermissionStrings = permissionStrings;
        this.mDescriptionStrings = descriptionStrings;
        this.mListener = listener;
        this.mCancelListener = cancelListener;
        this.useStringResource = true;
        addLifecycleObserver();
    }
}
