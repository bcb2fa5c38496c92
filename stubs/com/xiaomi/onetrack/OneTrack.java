// Stand-in for the OneTrack analytics SDK (com.xiaomi.onetrack, not served on Maven Central).
// Nothing is sent anywhere: each tracked event, with the common properties merged in, is written
// to Logcat; nothing is recorded before the custom privacy policy is accepted when the
// configuration asks for one.
package com.xiaomi.onetrack;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class OneTrack {
    public enum Mode { APP, SDK, PLUGIN }

    public enum UserIdType { XIAOMI, PHONE_NUMBER, OTHER }

    public interface ICommonPropertyProvider {
        Map<String, Object> getDynamicProperty(String eventName);
    }

    private static final String TAG = "OneTrack";
    private static boolean sDebugMode;
    private static boolean sTestMode;
    private static boolean sNetworkAccess;

    private final Configuration mConfig;
    private final Map<String, Object> mCommon = new HashMap<>();
    private ICommonPropertyProvider mDynamic;
    private boolean mPrivacyAccepted;
    private String mUserId;

    private OneTrack(Configuration config) {
        mConfig = config;
    }

    public static OneTrack createInstance(Context context, Configuration config) {
        return new OneTrack(config);
    }

    public static void setDebugMode(boolean debug) { sDebugMode = debug; }

    public static void setTestMode(boolean test) { sTestMode = test; }

    public static void registerCrashHook(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            Log.e(TAG, "crash in " + t.getName(), e);
            if (previous != null) {
                previous.uncaughtException(t, e);
            }
        });
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) { sNetworkAccess = enable; }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) { mPrivacyAccepted = accepted; }

    public void setCommonProperty(Map<String, Object> properties) {
        if (properties != null) mCommon.putAll(properties);
    }

    public void removeCommonProperty(String name) { mCommon.remove(name); }

    public void clearCommonProperty() { mCommon.clear(); }

    public void setDynamicCommonProperty(ICommonPropertyProvider provider) { mDynamic = provider; }

    public void login(String userId, UserIdType type, Map<String, Object> params, boolean isRepeat) {
        mUserId = userId;
        Map<String, Object> p = params == null ? new HashMap<>() : new HashMap<>(params);
        p.put("user_id_type", type.name());
        track("onetrack_login", p);
    }

    public void login(String userId, UserIdType type, Map<String, Object> params) {
        login(userId, type, params, false);
    }

    public void logout() {
        track("onetrack_logout", null);
        mUserId = null;
    }

    public void setUserProfile(Map<String, Object> profile) { track("onetrack_user_profile", profile); }

    public void track(String eventName, Map<String, ?> params) {
        if (mConfig.useCustomPrivacyPolicy && !mPrivacyAccepted) {
            return;
        }
        Map<String, Object> event = new HashMap<>(mCommon);
        if (mDynamic != null) {
            Map<String, Object> dynamic = mDynamic.getDynamicProperty(eventName);
            if (dynamic != null) event.putAll(dynamic);
        }
        if (params != null) event.putAll(params);
        event.put("event_name", eventName);
        event.put("app_id", mConfig.appId);
        if (mUserId != null) event.put("user_id", mUserId);
        Log.d(TAG, mConfig.mode + " " + event);
    }

    public void trackPluginEvent(String pluginId, String eventName, Map<String, Object> params) {
        Map<String, Object> p = params == null ? new HashMap<>() : new HashMap<>(params);
        p.put("plugin_id", pluginId);
        track(eventName, p);
    }

    public void trackServiceQualityEvent(ServiceQualityEvent event) {
        track("onetrack_service_quality", event.params);
    }

    public void adTrack(String eventName, Map<String, Object> params, java.util.List<String> adPid) {
        Map<String, Object> p = params == null ? new HashMap<>() : new HashMap<>(params);
        p.put("ad_app_id", mConfig.adEventAppId);
        p.put("ad_pid", adPid);
        track(eventName, p);
    }
}
