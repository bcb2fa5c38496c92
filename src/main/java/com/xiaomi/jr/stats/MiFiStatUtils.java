/*
 * Packs a count event into form fields and hands them to an injected HTTP requester. The event
 * name, the params (merged flat) and the options (nested under extraData) become one JSON string
 * in the data field, sent next to the from value. Until setHttpRequester is called, events are
 * built and then dropped.
 */
package com.xiaomi.jr.stats;

import com.google.gson.Gson;
import com.xiaomi.jr.common.StatParams;

import java.util.HashMap;
import java.util.Map;

public class MiFiStatUtils {
    private static final Gson sGson = new Gson();
    private static MiFiStatHttpRequester sHttpRequester;

    public static void recordCountEvent(String eventId, Map<String, String> params, Map<String, String> options) {
        Map<String, Object> eventInfo = new HashMap<>();
        eventInfo.put("eventName", eventId);
        if (params != null) {
            eventInfo.putAll(params);
        }
        if (options != null) {
            eventInfo.put("extraData", options);
        }
        HashMap<String, String> formParams = new HashMap<>();
        formParams.put("data", sGson.toJson(eventInfo));
        formParams.put("from", StatParams.getFrom());
        if (sHttpRequester != null) {
            sHttpRequester.post(formParams);
        }
    }

    public static void setHttpRequester(MiFiStatHttpRequester httpRequester) {
        sHttpRequester = httpRequester;
    }
}
