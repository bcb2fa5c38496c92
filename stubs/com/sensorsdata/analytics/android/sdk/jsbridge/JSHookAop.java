// Stand-in for the SensorsData analytics SDK's WebView hook, which its build plugin puts right
// before each WebView.loadUrl call (the call itself stays and loads the page): the SDK would set up
// its JavaScript bridge there. The app turns the SDK's JavaScript bridge off
// (enableJavaScriptBridge(false)), so the hook leaves the WebView as it is.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.webkit.WebView;

public class JSHookAop {
    public static void loadUrl(WebView webView, String url) {
    }
}
