package com.xiaomi.jr.sensorsdata;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.n0;

import java.util.Map;

public interface SensorsData {

    void init(Context context, SensorsDataDynamicProperties dynamicProperties, boolean isDebug);

    void appendBaseProperties(Map params);

    void appendPropertiesForClick(View v, Map<String, String> properties);

    /**
     * record existence event if not sent.
     *
     * @param eventName event name
     */
    void recordExistence(@n0 String eventName, @n0 String key, String value);

    /**
     * Track event
     */
    void trackEvent(String eventName, Map<String, String> params);

    /**
     * track screen view manually
     *
     * @param title      screen title
     * @param screenName screen name
     */
    void trackViewScreen(String title, String screenName);

    /**
     * A special track method to track installation event.
     */
    void trackInstallation();

    /**
     * Bind user logged in info.
     *
     * @param id userid
     */
    void trackLogin(String id);

    /**
     * Track user login result.
     *
     * @param isSuccessful login result, true for succeeded, false for failed.
     */
    void trackLoginResult(boolean isSuccessful);


    /**
     * 初始化webview
     *
     * @param webView webview
     */
    void initWebView(WebView webView);

    /**
     * 神策webview埋点
     *
     * @param webView webview
     */
    void trackWebView(WebView webView);

    /**
     * Timer end，used for track duration of a time.
     *
     * @param eventName event name
     */
    void trackTimerEnd(String eventName, Map<String, String> properties);

    /**
     * Timer start。
     *
     * @param eventName event name
     */
    void trackTimerStart(String eventName);

}
