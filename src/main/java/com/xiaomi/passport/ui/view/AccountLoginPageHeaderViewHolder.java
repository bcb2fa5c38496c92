/*
 * Builds and drives the header of an account login page: a full-size view inflated from a layout,
 * holding a country-name label and a help label. The factory inflates the layout and wires both
 * labels to this object's click handler. Callers then set the country text, the country label's
 * accessibility click state and a listener. A click on either label goes to the listener's
 * matching callback and is then reported to the Sensors Data tracker, which also happens when no
 * listener is set.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaomi.account.passportsdk.account_sso.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AccountLoginPageHeaderViewHolder implements View.OnClickListener {
    public final View viewRoot;

    public final TextView tvCountryName;
    public final TextView tvHelp;

    @Nullable
    private OnActionListener onActionListener;

    /**
     * Both labels are registered here as click sources, so neither may be null.
     */
    public AccountLoginPageHeaderViewHolder(View viewRoot, TextView tvCountryName, TextView tvHelp) {
        this.viewRoot = viewRoot;
        this.tvCountryName = tvCountryName;
        this.tvCountryName.setOnClickListener(this);
        this.tvHelp = tvHelp;
        this.tvHelp.setOnClickListener(this);
    }

    public static AccountLoginPageHeaderViewHolder create(Context context) {
        View viewRoot = LayoutInflater.from(context).inflate(AppResources.layout.passport_layout_account_login_page_header_end_view, null);

        // 设置一个撑满视图
        ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout was inflated without a parent, so match-parent RelativeLayout params are set
        // here to make the root fill its container.
        viewRoot.setLayoutParams(lp);

        AccountLoginPageHeaderViewHolder viewHolder = new AccountLoginPageHeaderViewHolder(
                viewRoot,
                viewRoot.findViewById(AppResources.id.country_name),
                viewRoot.findViewById(AppResources.id.help)
        );
        return viewHolder;
    }

    /**
     * 设置国家信息。为空或空串标识不展示
     *
     * @param countryName 国家名 或 空串
     */
    public void setCountryName(String countryName) {
        tvCountryName.setText(countryName);
        // A null or empty name hides the label with GONE, so it also takes no space.
        tvCountryName.setVisibility(TextUtils.isEmpty(countryName) ? View.GONE : View.VISIBLE);
    }

    public void setCountryAccessibilityClick(Intent chooseCountryIntent) {
        // Only changes what accessibility services see: a null intent reports the label as not
        // clickable and drops the click action. The intent itself is never launched here.
        tvCountryName.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (chooseCountryIntent == null) {
                    info.setClickable(false);
                    info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                } else {
                    info.setClickable(true);
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                }

            }
        });
    }

    public void setOnActionListener(@NonNull OnActionListener listener) {
        this.onActionListener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The listener is read once into a local, so the null check and the callback use the same
        // value.
        final OnActionListener lis = onActionListener;
        if (lis == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Views are matched by identity, so any other view skips both callbacks and is only
        // tracked.
        if (v == tvHelp) {
            lis.onHelpClicked(v);
        } else if (v == tvCountryName) {
            lis.onCountryNameClicked(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnActionListener {
        void onHelpClicked(View v);

        void onCountryNameClicked(View v);
    }

}
