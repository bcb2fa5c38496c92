// Stand-in for the SensorsData analytics SDK's WebView hook: its build plugin replaces
// WebView.loadUrl calls with this, so it loads the URL.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.webkit.WebView;

public class JSHookAop {
    public static void loadUrl(WebView webView, String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
