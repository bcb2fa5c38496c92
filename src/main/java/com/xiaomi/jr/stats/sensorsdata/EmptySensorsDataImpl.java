/*
 * Supplies a SensorsData whose every method returns at once without touching its arguments, so
 * tracking calls made before a real implementation exists are silently dropped. SensorsDataManager
 * holds an instance from class load until initInstance swaps in another, after which get no longer
 * returns this object.
 */
package com.xiaomi.jr.stats.sensorsdata;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Empty Implementation of SensorsData Interface, used before setting the real one.
 */
class EmptySensorsDataImpl implements SensorsData {

    public EmptySensorsDataImpl() {
    }

    /**
     * Even init does nothing here, so calling it does not make later calls record anything; a real
     * implementation has to be installed through SensorsDataManager.
     */
    @Override
    public void init(Context context, SensorsDataDynamicProperties baseProperties, boolean autoTrackApplicationLifecycle) {

    }

    @Override
    public void trackInstallation() {

    }

    @Override
    public void trackEvent(String type, Map<String, String> data) {

    }

    @Override
    public void trackTimerStart(String type) {

    }

    @Override
    public void trackTimerEnd(String type, Map<String, String> data) {

    }

    @Override
    public void trackViewScreen(String screenName, String title) {

    }

    @Override
    public void initWebView(WebView webView) {

    }

    @Override
    public void trackWebView(WebView webView) {

    }

    @Override
    public void trackLogin(String loginId) {

    }

    @Override
    public void appendBaseProperties(Map props) {

    }

    @Override
    public void trackLoginResult(boolean success) {

    }

    @Override
    public void appendPropertiesForClick(View view, Map<String, String> props) {
        // Just do nothing
    }

    @Override
    public void recordExistence(@NonNull String appbarNoticeId, @NonNull String restBtnStatus, String app_status) {

    }

}
