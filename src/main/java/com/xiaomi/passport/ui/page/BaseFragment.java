/*
 * Abstract base for passport UI fragments that reports page views and clicks to the account stat
 * interface and forwards lifecycle and visibility callbacks to the Sensors Data fragment tracker.
 * Subclasses supply a StatParams whose ref name is attached to click events and whose tip labels
 * the view event sent in onResume. The view event's ref comes from getPageRef. Helpers merge
 * activity extras with fragment arguments, check whether the host activity is alive, and show
 * toasts with a fallback message.
 */
package com.xiaomi.passport.ui.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaomi.account.passportsdk.account_sso.AppResources;
import com.xiaomi.accountsdk.account.stat.AccountStatInterface;
import com.xiaomi.passport.ui.BaseActivity;
import com.xiaomi.passport.ui.utils.AccountToast;

import annotation.NeverNull;

import java.util.Map;

public abstract class BaseFragment extends Fragment {

    /**
     * Prefers the fragment's own "ref" argument, but only when it is non-empty. Otherwise it uses
     * the hosting BaseActivity's ref, and a host that is null or of another type yields "Unknown".
     */
    private String getPageRef() {
        Bundle args = getArguments();
        if (args != null && !TextUtils.isEmpty(args.getString("ref"))) {
            return args.getString("ref");
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).getPageRef();
        }

        return "Unknown";
    }

    @NeverNull
    public Bundle getFullArguments() {
        // The result is a fresh Bundle, empty when neither source has entries. Call only while
        // attached to an activity, because the host's intent is read directly.
        final Bundle bundle = new Bundle();
        final Bundle args = getArguments();
        //合并parent activity的参数和本fragment的参数，如果有相同的key，通常本fragment会覆盖掉activity的参数，下面这样调用和赋值是特意为了保证这一点。
        final Bundle activityBundle = getActivity().getIntent().getExtras();
        if (activityBundle != null) {
            bundle.putAll(activityBundle);
        }
        if (args != null) {
            bundle.putAll(args);
        }
        return bundle;
    }

    public String getName() {
        return this.getClass().getSimpleName();
    }

    public boolean isActivityAlive() {
        // False when detached, finishing or destroyed.
        if (getActivity() == null || getActivity().isFinishing() ||
                getActivity().isDestroyed()) {
            //Activity is either finishing or not exist
            return false;
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // getStatParams is called on every resume, so subclasses must return a non-null
        // StatParams.
        AccountStatInterface.getInstance().statEventWithTip("view", getStatParams().mStatViewTip, "ref", getPageRef());
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * The "login_result" pair is added only when code is given. With null, the event carries just
     * the ref_tip and state pairs.
     */
    public void setPwdStat(String eventName, String tip, Integer code) {
        if (code != null) {
            AccountStatInterface.getInstance().statEventWithTip(eventName, tip, "ref_tip", "register", "state", "sdk",
                    "login_result", code);
        } else {
            AccountStatInterface.getInstance().statEventWithTip(eventName, tip, "ref_tip", "register", "state", "sdk");
        }
    }

    public void showToast(String message) {
        // A null or empty message falls back to the generic unknown-error string.
        if (TextUtils.isEmpty(message)) {
            message = getString(AppResources.string.passport_unknown_error);
        }
        AccountToast.showToastMessage(getActivity(), message);
    }

    public void statClick(int tip) {
        // tip is a string resource id, resolved with getString before it is sent.
        AccountStatInterface.getInstance().statEventWithTip("click", getString(tip),
                "ref", getStatParams().mFragmentRefName);

    }

    public void statClick(int tip, Map<String, Object> params) {
        // Writes into the caller's map, overwriting any existing "ref" entry, so the map must be
        // mutable.
        params.put("ref", getStatParams().mFragmentRefName);
        AccountStatInterface.getInstance().statEventWithTip("click", getString(tip),
                params);
    }

    public abstract StatParams getStatParams();

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Immutable pair returned by getStatParams. mFragmentRefName tags click events, and
     * mStatViewTip labels the resume view event.
     */
    public static class StatParams {
        public StatParams(String refName, String viewTip) {
            mFragmentRefName = refName;
            mStatViewTip = viewTip;
        }

        public final String mFragmentRefName;
        public final String mStatViewTip;


    }
}
