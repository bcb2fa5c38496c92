/*
 * Times operations by id and reports their cost as count events through StatUtils. A caller takes
 * an id from beginRecordTime, then closes it once with endRecordTime to report or cancelRecordTime
 * to discard. Start times sit in a concurrent map shared by all callers, keyed by an
 * ever-increasing counter.
 */
package com.xiaomi.jr.http.dns;

import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.stats.StatUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpDNSStats {

    public static final String EVENT_HTTP_DNS_LOOKUP = "HttpDNS_Lookup";
    public static final String EVENT_API_LOADING = "HttpDNS_ApiLoading";
    public static final String EVENT_PAGE_LOADING = "HttpDNS_PageLoading";

    public static final String METHOD_HTTP_DNS = "HttpDNS";
    public static final String METHOD_SYSTEM = "System";

    private static final AtomicInteger sNextRecordId = new AtomicInteger(0);
    private static final ConcurrentHashMap<Integer, Long> sBeginTimeRecords = new ConcurrentHashMap<>();

    public static int beginRecordTime() {
        int id = sNextRecordId.getAndIncrement();
        sBeginTimeRecords.put(id, System.currentTimeMillis());
        return id;
    }

    public static void cancelRecordTime(int id) {
        sBeginTimeRecords.remove(id);
    }

    /**
     * sensorsdata v2
     */
    public static void endRecordTime(int id, String event, String... params) {
        // The method label depends on whether MiFiHttpDNS has been initialised; a threshold of 0
        // reports every non-negative cost.
        endRecordTime(id, event, MiFiHttpDNS.isEnabled() ? METHOD_HTTP_DNS : METHOD_SYSTEM, 0, params);
    }

    /**
     * sensorsdata v2
     */
    public static void endRecordTime(int id, String event, String method, long ignoreIfCostLess, String... params) {
        // An unknown, cancelled or already ended id does nothing. The entry is removed before the
        // threshold check, so a 30 ms cost against a threshold of 50 is dropped yet still uses up
        // the id.
        Long beginTime = sBeginTimeRecords.get(id);
        if (beginTime == null) {
            return;
        }
        sBeginTimeRecords.remove(id);
        long cost = System.currentTimeMillis() - beginTime;
        if (cost < ignoreIfCostLess) {
            return;
        }
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("method", method);
        eventMap.put("cost", String.valueOf(cost));
        // Params are key-value pairs: (a, 1, b, 2) adds a=1 and b=2 beside method and cost, while
        // an odd count adds none of them.
        if (params.length > 0 && params.length % 2 == 0) {
            for(int i = 0; i < params.length - 1; i += 2) {
                eventMap.put(params[i], params[i + 1]);
            }
        }
        MifiLog.d("[HttpDNS Stats]"
                + " event=" + event
                + ", method=" + method
                + ", cost=" + cost
                + ", params=" + Arrays.toString(params));
        StatUtils.recordCountEventV2ToSensor(event, eventMap);
    }

}
