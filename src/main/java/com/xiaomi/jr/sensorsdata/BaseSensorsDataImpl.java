/*
 * Routes the app's analytics calls to the Sensors Analytics Android SDK singleton once init has
 * configured and started it. init also registers activity start and stop interceptors that share
 * one main-thread Handler to switch the SDK flush interval between a foreground and a background
 * value. trackFragment, trackEvent and recordExistence pass through aspect advice. Each builds a
 * join point and an Object[] of arguments, wraps them in a closure class whose run calls back into
 * a static method here, and hands that closure to an aspect. recordExistence deduplicates against
 * a static list of ids before delegating to trackEvent.
 */
package com.xiaomi.jr.sensorsdata;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.n0;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.xiaomi.jr.common.lifecycle.Interceptor;
import com.xiaomi.jr.common.lifecycle.InterceptorChain;
import com.xiaomi.jr.common.opt.UncheckedException;
import com.xiaomi.jr.common.opt.UncheckedExceptionAspect;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.MifiLogAspect;

import g.a.b.c.e_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.c_2;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseSensorsDataImpl implements SensorsData {
    private static final String TAG = "BaseSensorsDataImpl";

    private static final String SA_SERVER_URL_DEBUG = "https://collector.example/sa?project=demo";
    private static final String SA_SERVER_URL_RELEASE = "https://collector.example/sa?project=demo";

    /**
     * 2 * 60 * 1000 = 120000 and 5 * 1000 = 5000 milliseconds. The foreground value is set at init
     * and on each activity start; the background value is set one second after an activity stop.
     */
    private static final int BACKGROUND_FLUSH_INTERVAL = 2 * 60 * 1000;
    private static final int FOREGROUND_FLUSH_INTERVAL = 5 * 1000;

    // AspectJ join points for the woven advice
    private static c_2.b_2 sTrackFragmentJoinPoint;
    private static c_2.b_2 sTrackEventLogJoinPoint;
    private static c_2.b_2 sRecordExistenceLogJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Set only by init. trackWebView reads it to pick the server URL, so before init it is false
     * and the release URL is used.
     */
    private boolean IS_DEBUG;

    /**
     * 记录已发送的id
     */
    private static final List<Integer> EXISTED_RECORD_IDS = new ArrayList<>();

    /**
     * Used only for the delayed switch to the background interval. Both interceptors share it, so
     * the start interceptor can cancel a switch that the stop interceptor scheduled.
     */
    private final Handler mBackgroundHandler = new Handler(Looper.getMainLooper());

    private final Interceptor mActivityStartInterceptor = new Interceptor() {
        @Override
        public boolean process(Activity activity, Bundle data) {
            // Cancels any pending background switch first. For example, a stop followed by a start
            // within 1000 ms removes the queued runnable, so the interval stays at 5000 instead of
            // flipping to 120000 while the app is in front.
            mBackgroundHandler.removeCallbacksAndMessages(null);
            setFlushInterval(FOREGROUND_FLUSH_INTERVAL);
            return false;
        }
    };
    private final Interceptor mActivityStopInterceptor = new Interceptor() {
        @Override
        public boolean process(Activity activity, Bundle data) {
            // The one-second delay gives a start that arrives within that second the chance to
            // cancel this before the interval changes.
            mBackgroundHandler.postDelayed(
                    () -> setFlushInterval(BACKGROUND_FLUSH_INTERVAL), 1000);
            return false;
        }
    };

    private static void initJoinPoints() {
        e_2 factory = new e_2("BaseSensorsDataImpl.java", BaseSensorsDataImpl.class);
        sTrackFragmentJoinPoint = factory.V("method-execution",
                factory.S("9", "trackFragment", "com.xiaomi.jr.sensorsdata.BaseSensorsDataImpl",
                        "androidx.fragment.app.Fragment", "appFragment", "", "void"), 131);
        sTrackEventLogJoinPoint = factory.V("method-call",
                factory.S("89", "d", "com.xiaomi.jr.common.utils.MifiLog", "java.lang.String:[Ljava.lang.String;",
                        "message:options", "", "void"), 194);
        sRecordExistenceLogJoinPoint = factory.V("method-call",
                factory.S("89", "d", "com.xiaomi.jr.common.utils.MifiLog", "java.lang.String:[Ljava.lang.String;",
                        "message:options", "", "void"), 212);
    }

    /**
     * The closures call back into this static target; impl and joinPoint are unused here, and the
     * message and options are only forwarded to MifiLog.d.
     */
    static final void logTrackEvent(BaseSensorsDataImpl impl, String message, String[] options, c_2 joinPoint) {
        MifiLog.d(message, options);
    }

    /**
     * Same as logTrackEvent, but reached through RecordExistenceClosure from recordExistence.
     */
    static final void logRecordExistence(BaseSensorsDataImpl impl, String message, String[] options, c_2 joinPoint) {
        MifiLog.d(message, options);
    }

    /**
     * Thin static pass-throughs to the SDK singleton that exclude a page class, a single view or a
     * view type from auto-tracking.
     */
    public static void ignorePageEvents(Class<?> pageClass) {
        SensorsDataAPI.sharedInstance().ignoreAutoTrackActivity(pageClass);
    }

    public static void ignoreView(View view, boolean ignore) {
        SensorsDataAPI.sharedInstance().ignoreView(view, ignore);
    }

    public static void ignoreViewType(Class clazz) {
        SensorsDataAPI.sharedInstance().ignoreViewType(clazz);
    }

    private void setDynamicProperties(final SensorsDataDynamicProperties dynamicProperties) {
        // Registers a method reference rather than a snapshot, so the super properties are read
        // from dynamicProperties whenever the SDK invokes the callback.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(dynamicProperties::getDynamicSuperProperties);
    }

    private void setFlushInterval(int interval) {
        // Exceptions are caught and printed so a failing SDK call does not propagate out of the
        // interceptors or out of the runnable posted to the main looper.
        try {
            SensorsDataAPI.sharedInstance().setFlushInterval(interval);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UncheckedException
    public static void trackFragment(Fragment fragment) {
        // Packs the fragment and the join point into args in the order TrackFragmentClosure.run
        // unpacks them, fragment at 0 and join point at 1. The SDK call itself happens in
        // trackFragmentBody when the closure runs.
        c_2 joinPoint = e_2.F(sTrackFragmentJoinPoint, null, null, fragment);
        UncheckedExceptionAspect aspect = UncheckedExceptionAspect.aspectOf();
        Object[] args = {fragment, joinPoint};
        aspect.aroundExecUncheckedExceptionMethod(new TrackFragmentClosure(args).linkClosureAndJoinPoint(65536));
    }

    static final void trackFragmentBody(Fragment fragment, c_2 joinPoint) {
        // The real body of trackFragment, reached only through TrackFragmentClosure.run.
        SensorsDataAPI.sharedInstance().trackViewScreen(fragment);
    }

    @Override
    public void appendBaseProperties(Map basePropertyMap) {
        // Converts the raw map to JSON and registers it as super properties, which the SDK
        // attaches to later events.
        JSONObject properties = new JSONObject(basePropertyMap);
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
    }

    @Override
    public void appendPropertiesForClick(View view, Map<String, String> properties) {
        JSONObject jsonProperties = new JSONObject(properties);
        SensorsDataAPI.sharedInstance().setViewProperties(view, jsonProperties);
    }

    @Override
    public void init(Context context, SensorsDataDynamicProperties dynamicProperties, boolean isDebug) {
        // Stored before the try so it is set even if SDK start-up below fails.
        IS_DEBUG = isDebug;
        try {
            SAConfigOptions configModule = new SAConfigOptions(SA_SERVER_URL_DEBUG);
            // bit mask of the auto-tracked event types
            configModule.setAutoTrackEventType(15)
                    .enableLog(false)
                    .enableTrackAppCrash()
                    .enableJavaScriptBridge(false);
            // Starts at the foreground interval; the interceptors registered below switch it
            // afterwards.
            configModule.setFlushInterval(FOREGROUND_FLUSH_INTERVAL);
            // The options must be fully configured before this call. Every sharedInstance call
            // below comes after start-up and uses the instance configured here.
            SensorsDataAPI.startWithConfigOptions(context, configModule);

            SensorsDataAPI.sharedInstance().enableNetworkRequest(true);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
            setDynamicProperties(dynamicProperties);

            // Registered last and inside the try. If any earlier step throws, the exception is
            // printed, no interceptor is added, and the flush interval stays at whatever was set.
            InterceptorChain.get().add(Interceptor.Stage.START, mActivityStartInterceptor);
            InterceptorChain.get().add(Interceptor.Stage.STOP, mActivityStopInterceptor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWebView(WebView webView) {
        // The null check guards only the settings change; a null webView is still passed to
        // showUpWebView.
        if (webView != null) {
            webView.getSettings().setAllowFileAccess(false);
        }
        SensorsDataAPI.sharedInstance().showUpWebView(webView, false, true);
    }

    @Override
    public void recordExistence(@n0 String eventName, @n0 String key, String value) {
        try {
            // The dedup key is the hash of the joined triple; for example ("open", "tab", "home")
            // hashes "open:tab:home", and a null value contributes the text null. Ids live in a
            // static list that is never cleared, so once a triple's id is stored it is not sent
            // again in this process.
            Integer existenceEventId = (eventName + ":" + key + ":" + value).hashCode();
            if (!EXISTED_RECORD_IDS.contains(existenceEventId)) {
                Map<String, String> params = new HashMap<>();
                params.put(key, value);
                String message = "recordExistence: event=" + eventName + ", key=" + key + ", value=" + value;
                String[] options = new String[0];
                c_2 joinPoint = e_2.G(sRecordExistenceLogJoinPoint, this, null, message, options);
                MifiLogAspect aspect = MifiLogAspect.aspectOf();
                Object[] args = {this, message, options, joinPoint};
                // Logs the message through MifiLogAspect's around advice, with
                // RecordExistenceClosure ending in logRecordExistence. The args order {this,
                // message, options, joinPoint} matches the casts in the closure's run.
                aspect.aroundCallAutoTaggedMifiLog(new RecordExistenceClosure(args).linkClosureAndJoinPoint(4096));
                trackEvent(eventName, params);
                // The id is added only after trackEvent returns, so if tracking throws, the id is
                // not stored and a later call tries again. A JSONException swallowed inside
                // trackEvent still counts as sent.
                EXISTED_RECORD_IDS.add(existenceEventId);
            }
        } catch (Throwable thrown) {
            // Every throwable propagates unchanged through rethrow, so callers see the same
            // exception they would without this wrapper.
            throw rethrow(thrown);
        }
    }

    @Override
    public void trackEvent(String eventName, Map<String, String> params) {
        try {
            // Null params ends the call before anything is logged or tracked. An empty map still
            // sends the event with only the preset properties.
            if (params == null) {
                return;
            }
            try {
                // Starts from the SDK's preset properties and copies each param over them, so a
                // param key equal to a preset key replaces the preset value.
                JSONObject properties = SensorsDataAPI.sharedInstance().getPresetProperties();
                for (String k : params.keySet()) {
                    properties.put(k, params.get(k));
                }
                String message = "sensor stat: event=" + eventName + ", params=" + params;
                String[] options = new String[0];
                c_2 joinPoint = e_2.G(sTrackEventLogJoinPoint, this, null, message, options);
                MifiLogAspect aspect = MifiLogAspect.aspectOf();
                Object[] args = {this, message, options, joinPoint};
                // Logging happens before track, using the same aspect pattern as recordExistence
                // but through TrackEventClosure and logTrackEvent.
                aspect.aroundCallAutoTaggedMifiLog(new TrackEventClosure(args).linkClosureAndJoinPoint(4096));

                SensorsDataAPI.sharedInstance().track(eventName, properties);

            } catch (JSONException e) {
                // A JSONException skips the track call: the event is dropped and the method
                // returns normally.
                e.printStackTrace();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void trackInstallation() {
        try {
            // Only SecurityException is caught; any other exception from the SDK propagates to the
            // caller.
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall");
        } catch (SecurityException ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void trackLogin(String id) {
        try {
            SensorsDataAPI.sharedInstance().login(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackLoginResult(boolean isSuccessful) {
        try {
            JSONObject properties = SensorsDataAPI.sharedInstance().getPresetProperties();
            // Uses the same preset-properties base as trackEvent and sends a Login event with
            // login_result set to succeed or failed.
            properties.put("login_result", isSuccessful ? "succeed" : "failed");
            SensorsDataAPI.sharedInstance().track("Login", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void trackTimerEnd(String eventName, Map<String, String> properties) {
        try {
            JSONObject jsonObject = SensorsDataAPI.sharedInstance().getPresetProperties();
            // A null properties map throws here. Like any exception in this block, it is logged
            // via MifiLog.e and the timer end is not tracked.
            for (String key : properties.keySet()) {
                jsonObject.put(key, properties.get(key));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd(eventName, jsonObject);
        } catch (Exception e) {
            MifiLog.e(TAG, "track timer end error , event : " + eventName, e);
        }

    }

    @Override
    public void trackTimerStart(String eventName) {
        try {
            SensorsDataAPI.sharedInstance().trackTimerStart(eventName);
        } catch (Exception e) {
            MifiLog.e(TAG, "track timer start error , event : " + eventName, e);
        }
    }

    @Override
    public void trackViewScreen(String title, String screenName) {
        try {
            JSONObject properties = new JSONObject();
            // The title is sent twice, as $title and as screen_title, and the element and area
            // fields get the placeholder N/A.
            properties.put("$title", title)
                    .put("$screen_name", screenName)
                    .put("screen_title", title)
                    .put("element_id", "N/A")
                    .put("element_position", "N/A")
                    .put("screen_area", "N/A")
                    .put("stat", "N/A");
            // Passes null as the first argument, so the screen is described only by these
            // properties.
            SensorsDataAPI.sharedInstance().trackViewScreen(null, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackWebView(WebView webView) {
        // 神策切面全埋点js
        String jsCode = SensorsDataConstants.getJsCode(IS_DEBUG ? SA_SERVER_URL_DEBUG : SA_SERVER_URL_RELEASE);
        // The server URL is chosen by IS_DEBUG, and the same javascript: URL goes through
        // JSHookAop.loadUrl and then webView.loadUrl. The script's own window.sensors check makes
        // a repeated run do nothing.
        JSHookAop.loadUrl(webView, jsCode);
        webView.loadUrl(jsCode);
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so nothing is checked at runtime and checked
        // exceptions escape undeclared. The RuntimeException return type lets callers write throw
        // rethrow(t), so the compiler treats that path as ending.
        throw (T) thrown;
    }

}
