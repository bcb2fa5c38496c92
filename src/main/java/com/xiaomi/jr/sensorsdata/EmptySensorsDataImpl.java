/*
 * Implements each of the thirteen SensorsData methods with an empty body. Code can hold a
 * SensorsData and call it freely while no events are collected, no SDK is started and no WebView
 * is touched.
 */
package com.xiaomi.jr.sensorsdata;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.n0;

import java.util.Map;

/**
 * Empty implementation.
 */
class EmptySensorsDataImpl implements SensorsData {
    /**
     * Stores nothing, not even isDebug, so every later call behaves the same whether or not init
     * ran.
     */
    @Override
    public void init(Context context, SensorsDataDynamicProperties dynamicProperties, boolean isDebug) {
    }

    @Override
    public void appendBaseProperties(Map params) {
    }

    @Override
    public void recordExistence(@n0 String eventName, @n0 String key, String value) {
    }

    @Override
    public void trackEvent(String eventName, Map<String, String> params) {
    }

    @Override
    public void trackViewScreen(String activityName, String pageName) {
    }

    @Override
    public void trackInstallation() {
    }

    @Override
    public void trackLogin(String id) {
    }

    @Override
    public void trackLoginResult(boolean isSuccessful) {
    }

    @Override
    public void trackTimerEnd(String eventName, Map<String, String> params) {
    }

    @Override
    public void trackTimerStart(String eventName) {
    }

    @Override
    public void initWebView(WebView webView) {

    }

    @Override
    public void trackWebView(WebView webView) {

    }

    @Override
    public void appendPropertiesForClick(View v, Map<String, String> params) {

    }
}
