package com.xiaomi.jr.stats;

import android.content.Context;

import com.xiaomi.jr.common.utils.MifiLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Event statistics of the jr libraries: each event is logged and handed to OneTrackStat (which
 * drops it until the host initialises OneTrack).
 */
public class StatUtils {
    private static final String TAG = "StatUtils";

    public static void recordCountEvent(Context context, String category, String event, Map<String, String> params) {
        Map<String, String> p = params == null ? new HashMap<>() : new HashMap<>(params);
        p.put("category", category);
        record(OneTrackStat.EVENT_TYPE_BIZ, event, p);
    }

    public static void recordCountEventV2(String event, Map<String, String> params) {
        record(OneTrackStat.EVENT_TYPE_BIZ, event, params);
    }

    /** params with the options added */
    public static void recordCountEventV2(String event, Map<String, String> params, Map<String, String> options) {
        recordCountEventV2(null, event, params, options, false);
    }

    /** eventType null means a business event; options are added to the parameters */
    public static void recordCountEventV2(String eventType, String event, Map<String, String> params,
            Map<String, String> options, boolean perf) {
        Map<String, String> p = params == null ? new HashMap<>() : new HashMap<>(params);
        if (options != null) {
            p.putAll(options);
        }
        if (perf) {
            MifiLog.d(TAG, "perf " + event + " " + p);
            OneTrackStat.recordCountEventPerf(eventType == null ? OneTrackStat.EVENT_TYPE_LOG : eventType, event, p);
        } else {
            record(eventType == null ? OneTrackStat.EVENT_TYPE_BIZ : eventType, event, p);
        }
    }

    /** the event for the sensors analytics channel, which the jr stats hand to OneTrack as well */
    public static void recordCountEventV2ToSensor(String event, Map<String, String> params) {
        recordCountEventV2(event, params);
    }

    /** resultType: 0 success, 1 failed, 2 timeout */
    public static void trackNetEvent(String url, int resultType, int httpCode, int serverCode, int retryCount,
            String exception, long duration) {
        MifiLog.d(TAG, "net " + url + " result=" + resultType + " http=" + httpCode + " server=" + serverCode
                + " " + exception + " " + duration + "ms");
        OneTrackStat.trackNetAvailable(url, resultType, httpCode, serverCode, retryCount, exception, duration);
    }

    private static void record(String eventType, String event, Map<String, String> params) {
        MifiLog.d(TAG, eventType + " " + event + " " + params);
        OneTrackStat.recordCountEvent(eventType, event, params);
    }
}
