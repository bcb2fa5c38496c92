// Stand-in for the OneTrack analytics SDK (com.xiaomi.onetrack, not served): the bridge that lets
// a web page track events through the app's tracker.
package com.xiaomi.onetrack;

import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppWebViewInterface {
    private final OneTrack mOneTrack;

    public AppWebViewInterface(OneTrack oneTrack) {
        mOneTrack = oneTrack;
    }

    @JavascriptInterface
    public void track(String eventName, String paramsJson) {
        Map<String, Object> params = new HashMap<>();
        try {
            JSONObject json = new JSONObject(paramsJson == null ? "{}" : paramsJson);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String k = it.next();
                params.put(k, json.get(k));
            }
        } catch (Exception ignored) {
        }
        mOneTrack.track(eventName, params);
    }
}
