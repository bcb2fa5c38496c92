/*
 * Sends ad VIEW or CLICK events, each with monitor URLs and an ex parameter, to the analytics
 * tracker on a background thread. The static block picks the tracker config key from the staging
 * flags once, at class load. track hands the work to ThreadUtils.asyncRun, and doTrack builds the
 * ad action and submits it.
 */
package com.xiaomi.jr.stats;

import android.content.Context;

import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.Tracker;
import com.xiaomi.jr.common.AccountEnvironment;
import com.xiaomi.jr.common.opt.UncheckedException;
import com.xiaomi.jr.common.utils.ThreadUtils;

import java.util.ArrayList;

public class MiuiAdSdk {
    public final static String EVENT_VIEW = "VIEW";
    public final static String EVENT_CLICK = "CLICK";
    private static String CONFIG_KEY;

    static {
        CONFIG_KEY = (AccountEnvironment.STAGING || AccountEnvironment.LOCAL_STAGING)
                ? "systemadsolution_commonhttpsadeventsstaging"
                : "systemadsolution_commonhttpsadevents";
    }

    private MiuiAdSdk() {
    }

    @UncheckedException
    private static void doTrack(Context context, String eventType, String ex, ArrayList<String> monitorUrls) {
        // Passes the application context to the analytics singleton rather than the caller's
        // context.
        Analytics analytics = Analytics.getInstance(context.getApplicationContext());
        analytics.setDebugOn(AccountEnvironment.STAGING || AccountEnvironment.LOCAL_STAGING);
        Tracker tracker = analytics.getTracker(CONFIG_KEY);
        // With no tracker for the key, the event is dropped without any error.
        if (tracker == null) {
            return;
        }
        AdAction adAction = Actions.newAdAction(eventType);
        adAction.addAdMonitor(monitorUrls);
        adAction.addParam("ex", ex);
        tracker.track("com.miui.systemAdSolution", adAction);
    }

    /**
     * Returns at once and the event is tracked later on another thread, so callers get neither a
     * result nor a failure.
     */
    public static void track(final Context context, final String eventType, final String ex, final ArrayList<String> monitorUrls) {
        ThreadUtils.asyncRun(() -> {
            doTrack(context, eventType, ex, monitorUrls);
        });
    }
}
