// Stand-in for the SensorsData analytics SDK's auto-track hooks, which its build plugin puts into
// click handlers: each records an $AppClick event for the tapped view once the SDK has started.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        if (view == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", view.getClass().getSimpleName());
            properties.put("$element_id", idName(view));
        } catch (JSONException e) {
            return;
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }

    public static void trackListView(android.widget.AdapterView<?> parent, View view, int position) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", parent == null ? "" : parent.getClass().getSimpleName());
            properties.put("$element_position", String.valueOf(position));
        } catch (JSONException e) {
            return;
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", "Dialog");
            properties.put("$element_position", String.valueOf(which));
        } catch (JSONException e) {
            return;
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
