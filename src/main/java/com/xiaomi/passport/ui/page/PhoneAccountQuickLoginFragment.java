/*
 * Shows the one-tap login page as a half-screen dialog, restyling its LayoutWrapperActivity while
 * the view exists. onAttach rejects any other host. onCreateView inflates its own layout, dims the
 * window, removes the header start view, installs a close view at the header end, and pins the
 * page to the bottom at a fixed height. onDestroyView restores the saved header views and a
 * full-height, top-aligned page before the base cleanup. SNS login is never shown.
 */
package com.xiaomi.passport.ui.page;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.passport.ui.internal.LayoutWrapperActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 以半屏对话框样式展示的一键登录页面，只能用于 LayoutWrapperActivity。
 */
public class PhoneAccountQuickLoginFragment extends PhoneAccountLoginFragment {
    /**
     * Set in onAttach and used by both view callbacks, so it is always a LayoutWrapperActivity.
     */
    private LayoutWrapperActivity mAttachedActivity;
    /**
     * Header views present before this fragment changed them, put back in onDestroyView.
     */
    private View mInitHeaderStartView;
    private View mInitHeaderEndView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LayoutWrapperActivity) {
            mAttachedActivity = (LayoutWrapperActivity) context;
        } else {
            // Failing at attach time keeps onCreateView from meeting a null mAttachedActivity.
            throw new IllegalStateException("only LayoutWrapperActivity can use this fragment");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.passport_fragment_phone_account_quick_login, container, false);
        initViews(root);

        mAttachedActivity.getWindow()
                .setBackgroundDrawableResource(R.color.passport_black_20_percent);
        mInitHeaderStartView = mAttachedActivity.getHeaderStartView();
        mAttachedActivity.setHeaderStartView(null);
        mInitHeaderEndView = mAttachedActivity.getHeaderEndView();

        View headerEndView = View.inflate(getContext(),
                R.layout.passport_layout_phone_accuount_quick_login_dialog_end_view, null);
        headerEndView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closing finishes the whole host activity, not just this fragment.
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        headerEndView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );
        mAttachedActivity.setHeaderEndView(headerEndView);
        mAttachedActivity.setPageBackupGround(R.drawable.halfdialog_shape);
        // The dimension is converted to pixels and truncated to an int for setPageHeight.
        int height = (int) getResources().getDimension(R.dimen.passport_phone_account_quick_login_dialog_height);
        mAttachedActivity.setPageHeight(height, Gravity.BOTTOM);

        return root;
    }

    @Override
    public void onDestroyView() {
        // Background and page color are reset to fixed resources, not to values read during
        // onCreateView.
        mAttachedActivity.getWindow()
                .setBackgroundDrawableResource(R.color.passport_activity_bg_color);
        mAttachedActivity.setHeaderStartView(mInitHeaderStartView);
        mAttachedActivity.setHeaderEndView(mInitHeaderEndView);
        mAttachedActivity.setPageBackupGround(R.color.passport_activity_bg_color);
        mAttachedActivity.setPageHeight(ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
        super.onDestroyView();
    }

    @Override
    public boolean canShowSNS() {
        return false;
    }
}
