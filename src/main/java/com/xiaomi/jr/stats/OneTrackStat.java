/*
 * Routes analytics through two OneTrack instances: a main one for business, click/expose, ad, H5
 * and network-quality events, and a performance one used only by recordCountEventPerf. initialize
 * must run first. Until then the tracking methods find a null instance and skip the event, except
 * setupH5Channel, which reports the failure. Names given to trackEvent and recordCountEvent are
 * collapsed to AppClick or AppExpose, while recordCountEvent keeps the real id in the event
 * properties. Constants.IS_SDK_BUILD changes behaviour throughout: SDK builds skip trackEvent and
 * trackNetAvailable, set no session common property, and prefix names in recordCountEvent.
 */
package com.xiaomi.jr.stats;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.xiaomi.jr.common.StatParams;
import com.xiaomi.jr.common.opt.UncheckedException;
import com.xiaomi.jr.common.utils.Client;
import com.xiaomi.jr.common.utils.Constants;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.onetrack.AppWebViewInterface;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.ServiceQualityEvent;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OneTrackStat {
    public static final String EVENT_GROUP = "eventGroup";
    public static final String EVENT_TYPE_BIZ = "biz";
    public static final String EVENT_TYPE_ERROR = "error";
    public static final String EVENT_TYPE_LOG = "log";
    private static final String EVENT_APPEXPOSE = "AppExpose";
    private static final String EVENT_APPCLICK = "AppClick";
    private static final String AD_APP_ID = "31000000893";
    private static final String ONE_TRACK_PERF_APP_ID = "31000401847";
    private static final String KEY_FROM = "from";
    private static final String KEY_SESSION_ID = "mifi_session_id";
    private static final String KEY_MIFI_SDK_VERSION_CODE = "mifisdkversioncode";
    private static final String KEY_EVENT_ID = "event_id";
    private static final String KEY_EVENT_TYPE = "event_type";
    private static final String KEY_EVENT_PROPS = "event_props";
    private static final String KEY_DEVICE_MARKET_NAME = "device_market_name";

    private static OneTrack sOneTrack;
    private static OneTrack sOneTrackPerf;

    /**
     * Strips one leading dollar sign (only when more characters follow it), lowercases the rest,
     * and maps any name containing click to AppClick and every other name to AppExpose. For
     * example, "$ButtonClick" becomes "buttonclick" and then AppClick, while "PageShow" becomes
     * AppExpose. Callers pass a non-null name.
     */
    private static String filterEventName(String eventName) {
        String eventNameNoDollar = eventName.length() > 1 && eventName.startsWith("$") ? eventName.substring(1) : eventName;
        String filetered = eventNameNoDollar.toLowerCase();
        return filetered.contains("click") ? EVENT_APPCLICK : EVENT_APPEXPOSE;
    }

    /**
     * Returns null until initialize has run.
     */
    public static OneTrack getOneTrack() {
        return sOneTrack;
    }

    /**
     * Creates both instances. The region argument becomes the main instance's app id, and the perf
     * instance always runs in SDK mode with its own fixed app id. Calling this again replaces both
     * static instances.
     */
    public static void initialize(Context context, String region, String channel) {

        sOneTrack = OneTrack.createInstance(context, new Configuration.Builder()
                .setAppId(region)
                .setChannel(channel)
                .setMode(Constants.IS_SDK_BUILD ? OneTrack.Mode.SDK : OneTrack.Mode.APP)
                .setAdEventAppId(AD_APP_ID)
                .setUseCustomPrivacyPolicy(true)
                .setExceptionCatcherEnable(true)
                .build());

        sOneTrackPerf = OneTrack.createInstance(context, new Configuration.Builder()
                .setAppId(ONE_TRACK_PERF_APP_ID)
                .setMode(OneTrack.Mode.SDK)
                .setUseCustomPrivacyPolicy(true)
                .build());

        // always remove from common property
        sOneTrack.removeCommonProperty(KEY_MIFI_SDK_VERSION_CODE);
        sOneTrack.removeCommonProperty(KEY_SESSION_ID);
        // App builds re-add the session id as a common property, so every main-instance event
        // carries it. In SDK builds, recordCountEvent still adds it per event.
        if (!Constants.IS_SDK_BUILD) {
            Map<String, Object> commonEventParams = new HashMap<>();
            commonEventParams.put(KEY_SESSION_ID, Client.getSessionId());
            sOneTrack.setCommonProperty(commonEventParams);
        }

        OneTrack.setAccessNetworkEnable(context, true);
        // Both instances were built with setUseCustomPrivacyPolicy(true), and acceptance is set on
        // each of them here.
        sOneTrack.setCustomPrivacyPolicyAccepted(true);
        OneTrack.setAccessNetworkEnable(context, true);
        sOneTrackPerf.setCustomPrivacyPolicyAccepted(true);
    }

    /**
     * Passes no options and showFinal false, so in SDK builds the tracked name gets the af_
     * prefix.
     */
    public static void recordCountEvent(String eventType, String eventId, Map<String, String> eventParams) {
        recordCountEvent(eventType, eventId, eventParams, null, false);
    }

    public static void recordCountEventPerf(String eventGroup, String eventId, Map<String, String> eventParams) {
        // Sends under the raw eventId, with no name filtering and none of the fixed fields that
        // recordCountEvent adds. eventParams are copied, so the caller's map is not changed, and a
        // non-empty eventGroup is added under the eventGroup key.
        if (sOneTrackPerf != null) {
            if (eventId == null) {
                return;
            }

            Map<String, Object> params = new HashMap<>();
            params.putAll(eventParams);
            if (!TextUtils.isEmpty(eventGroup)) {
                params.put("eventGroup", eventGroup);
            }
            sOneTrackPerf.track(eventId, params);
        }
    }

    @UncheckedException
    public static void setUserId(String userId) {
        // Does nothing before initialize.
        if (sOneTrack == null) {
            return;
        }
        sOneTrack.login(userId, OneTrack.UserIdType.XIAOMI, null);
    }

    public static void setupH5Channel(WebView webView) throws Throwable {

        // Registers a bridge under a fixed name so page scripts can forward events to the main
        // instance. Without an instance it logs a warning and records setupOTChannelFailed through
        // StatUtils instead.
        if (sOneTrack != null) {
            webView.addJavascriptInterface(new AppWebViewInterface(sOneTrack), "OneTrack_APP_H5_Bridge");
        } else {
            MifiLog.w("setup H5 channel failed due to NULL onetrack instance");
            Map<String, String> params = new HashMap<>();
            params.put("reason", "null instance");
            StatUtils.recordCountEventV2("setupOTChannelFailed", params);
        }
    }

    public static void trackAd(String event, Map<String, Object> props, List<String> translatedPid) {
        // Ad events pass straight through unchanged and are dropped before initialize.
        if (sOneTrack != null) {
            sOneTrack.adTrack(event, props, translatedPid);
        }
    }

    @UncheckedException
    public static void trackEvent(String category, String eventName, Map<String, Object> params) {
        // Runs in app builds only. A null params map is replaced with a new one. Otherwise the
        // caller's own map receives the eventGroup entry.
        if (!Constants.IS_SDK_BUILD && sOneTrack != null && eventName != null) {
            String filteredName = filterEventName(eventName);
            if (params == null) {
                params = new HashMap<>();
            }
            if (!TextUtils.isEmpty(category)) {
                params.put(EVENT_GROUP, category);
            }
            sOneTrack.track(filteredName, params);
        }
    }

    /**
     * 统计埋点
     */
    public static void recordCountEvent(String eventType, String eventId, Map<String, String> eventParams,
                                        Map<String, String> options, boolean showFinal) {
        if (sOneTrack != null) {
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            // A non-null eventParams map is used directly, so the device market name is written
            // into the caller's map and any dispatch_algorithm entry is removed from it.
            Map<String, String> rawProps = eventParams == null ? new HashMap<String, String>() : eventParams;
            rawProps.put(KEY_DEVICE_MARKET_NAME, Client.getDeviceMarketName());
            if (rawProps.containsKey("dispatch_algorithm")) {
                rawProps.remove("dispatch_algorithm");
            }
            Map<String, Object> params = new HashMap<>();
            params.put(KEY_MIFI_SDK_VERSION_CODE, "sdk_8.109.0.3.5647");
            params.put(KEY_SESSION_ID, Client.getSessionId());
            params.put(KEY_FROM, StatParams.getFrom());
            params.put(KEY_EVENT_ID, eventId);
            params.put(KEY_EVENT_TYPE, TextUtils.isEmpty(eventType) ? EVENT_TYPE_LOG : eventType);
            // Options are added after the fixed fields, so an option with the same key, such as
            // from or event_id, replaces that field.
            if (options != null && !options.isEmpty()) {
                params.putAll(options);
            }
            try {
                // The remaining props are nested as one JSON string under event_props. If
                // serialization throws, the event is still sent without them.
                if (!rawProps.isEmpty()) {
                    params.put(KEY_EVENT_PROPS, new JSONObject(rawProps).toString());
                }
            } catch (Exception e) {
                // ignore
            }
            // The original id is already stored in event_id, so the tracked name can be rewritten.
            // SDK builds send af_ plus the click/expose name unless showFinal keeps the raw id, so
            // "OrderClick" becomes "af_AppClick". App builds always send AppClick or AppExpose.
            if (Constants.IS_SDK_BUILD) {
                if (!showFinal) {
                    eventId = "af_" + filterEventName(eventId);
                }
            } else {
                eventId = filterEventName(eventId);
            }
            sOneTrack.track(eventId, params);
        }
    }

    @UncheckedException
    public static void trackNetAvailable(String fullUrlStr, int resultType, int respCode, int statusCode, int retryCount, String exception, long duration) {
        // Runs in app builds only. The URL is split into parts, and URI.getPort returns -1 when
        // the URL names no port.
        if (!Constants.IS_SDK_BUILD && sOneTrack != null) {
            try {
                URI uri = new URI(fullUrlStr);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();
                int port = uri.getPort();
                // resultType: 0 = success, 2 = timeout, anything else = failed
                ServiceQualityEvent event = new ServiceQualityEvent.Builder()
                        .setScheme(scheme)
                        .setHost(host)
                        .setPort(port)
                        .setPath(path)
                        .setResultType(resultType == 0 ? ServiceQualityEvent.ResultType.SUCCESS
                                : resultType == 2 ? ServiceQualityEvent.ResultType.TIMEOUT
                                : ServiceQualityEvent.ResultType.FAILED)
                        .setResponseCode(respCode)
                        .setStatusCode(statusCode)
                        .setRetryCount(retryCount)
                        .setExceptionTag(exception)
                        .setDuration(duration)
                        .build();
                sOneTrack.trackServiceQualityEvent(event);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }
}
