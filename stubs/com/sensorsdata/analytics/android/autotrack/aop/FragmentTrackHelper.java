// Stand-in for the SensorsData analytics SDK's fragment hooks, which its build plugin puts into
// fragments: a fragment that comes into view records an $AppViewScreen event.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTrackHelper {

    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle bundle) {
    }

    public static void trackFragmentResume(Object fragment) {
        trackScreen(fragment);
    }

    public static void trackFragmentPause(Object fragment) {
    }

    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        if (isVisibleToUser) {
            trackScreen(fragment);
        }
    }

    public static void trackOnHiddenChanged(Object fragment, boolean hidden) {
        if (!hidden) {
            trackScreen(fragment);
        }
    }

    private static void trackScreen(Object fragment) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("$screen_name", fragment.getClass().getName());
        } catch (JSONException e) {
            return;
        }
        SensorsDataAPI.sharedInstance().track("$AppViewScreen", properties);
    }
}
