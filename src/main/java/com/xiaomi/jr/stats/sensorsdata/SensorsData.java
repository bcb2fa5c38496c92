package com.xiaomi.jr.stats.sensorsdata;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Tracking contract returned by SensorsDataManager.get(). Until SensorsDataManager.initInstance is
 * called, the returned object ignores every call, so events tracked earlier are lost.
 * trackTimerStart and trackTimerEnd are paired by the same event type string, and the start must
 * come first. recordExistence requires a non-null category and name, while status may be null.
 */
public interface SensorsData {
    /**
     * 初始化SensorsData SDK.
     *
     * @param context                    App Context
     * @param baseProperties             base properties for each item
     * @param autoTrackAppLifecycleState Whether track AppStart, AppEnd, etc.
     */
    void init(Context context, SensorsDataDynamicProperties baseProperties,
               boolean autoTrackAppLifecycleState);

    /**
     * 追踪安装事件。
     */
    void trackInstallation();

    /**
     * 追踪事件
     * @param type event code
     * @param data the properties
     */
    void trackEvent(String type, Map<String, String> data);

    /**
     * 标记事件的开始。可以被用于追踪时间等需要两个时间点的事件。
     * 注意，需要与{@link #trackTimerEnd(String, Map)}对应。
     * @param type event code
     */
    void trackTimerStart(String type);

    /**
     * 标记事件的结束。可以被用于追踪时间等需要两个时间点的事件。
     * 注意，需要与{@link #trackTimerStart(String)}对应。
     * @param type event code
     * @param data the properties
     */
    void trackTimerEnd(String type, Map<String, String> data);

    /**
     * 追踪一个页面的展示
     * @param screenName 一般为activity的名字
     * @param title 一般为页面原生标题
     */
    void trackViewScreen(String screenName, String title);

    /**
     * 开启 JSBridge 支持，以接收 JS 对 Native 的调用，
     * 并支持 JS 全埋点采集。
     * @param webView webView instance
     */
    void trackWebView(WebView webView);


    /**
     * 开启 WebView 的 JavaScript 支持。
     */
    void initWebView(WebView webView);

    /**
     * 追踪登陆
     * @param loginId 用户的Id
     */
    void trackLogin(String loginId);

    /**
     * 为自动参数追加参数
     */
    void appendBaseProperties(Map props);

    /**
     * 追踪登陆结果
     * @param success 是否成功
     */
    void trackLoginResult(boolean success);

    /**
     * 增加点击时产生的参数
     * @param view 被点击的View
     * @param props 需添加的props
     */
    void appendPropertiesForClick(View view, Map<String, String> props);

    /**
     * 记录数据状态
     * @param category record category
     * @param name record name
     * @param status record status
     */
    void recordExistence(@NonNull String category, @NonNull String name, String status);

}
