// Stand-in for the SensorsData analytics SDK (com.sensorsdata.analytics.android:SensorsAnalyticsSDK,
// whose modular releases need their AAR parts side by side): it keeps the events the app tracks,
// each with the registered super properties, and writes them to the log; nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class SensorsDataAPI {
    private static final String TAG = "SA.SensorsDataAPI";
    private static SensorsDataAPI sInstance;

    private final SAConfigOptions mOptions;
    private final String mDistinctId;
    private final JSONObject mSuperProperties = new JSONObject();
    private final JSONObject mProfile = new JSONObject();
    private final List<JSONObject> mEvents = new ArrayList<>();

    private SensorsDataAPI(SAConfigOptions options) {
        mOptions = options;
        mDistinctId = UUID.randomUUID().toString();
    }

    public static synchronized void startWithConfigOptions(Context context, SAConfigOptions options) {
        if (sInstance == null) {
            sInstance = new SensorsDataAPI(options);
        }
    }

    /**
     * Before startWithConfigOptions an instance that keeps nothing, as the SDK does.
     */
    public static synchronized SensorsDataAPI sharedInstance() {
        return sInstance != null ? sInstance : new SensorsDataAPI(null);
    }

    static synchronized boolean isStarted() {
        return sInstance != null;
    }

    public String getDistinctId() {
        return mDistinctId;
    }

    public void registerSuperProperties(JSONObject properties) {
        merge(mSuperProperties, properties);
    }

    public void profileSet(JSONObject properties) {
        merge(mProfile, properties);
    }

    public void trackAppInstall(JSONObject properties) {
        track("$AppInstall", properties);
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        if (mOptions == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            JSONObject all = new JSONObject();
            merge(all, mSuperProperties);
            merge(all, properties);
            event.put("event", eventName);
            event.put("distinct_id", mDistinctId);
            event.put("time", System.currentTimeMillis());
            event.put("properties", all);
        } catch (JSONException e) {
            return;
        }
        mEvents.add(event);
        if (mOptions.mLogEnabled) {
            Log.i(TAG, event.toString());
        }
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                into.put(key, from.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
