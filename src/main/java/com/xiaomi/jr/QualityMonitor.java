/*
 * Sends product logs and error counters to a monitoring endpoint when reporting is enabled. alert
 * and log both go through report, which writes a local log line, turns the variadic data into a
 * JSON object of key-value pairs, and posts it asynchronously with device info. init sets the
 * shared flag, context and HTTP client and must run before any report; until it does,
 * sReportEnabled is false and every report is dropped.
 */
package com.xiaomi.jr;

import android.content.Context;

import com.xiaomi.jr.common.http.ISimpleHttpRequest;
import com.xiaomi.jr.common.utils.DeviceInfoHelper;
import com.xiaomi.jr.common.utils.MifiHostsUtils;
import com.xiaomi.jr.common.utils.MifiLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QualityMonitor {

    private static boolean sReportEnabled;
    private static Context sContext;
    private static ISimpleHttpRequest sSimpleHttpRequest;

    /**
     * 错误计数器，用于统计普遍发生的错误
     *
     * @param category 错误的类别，如网络，数据，UI逻辑等
     * @param event    错误事件，如对话框弹出
     * @param data     其它数据
     */
    public static void alert(String category, String event, String... data) {
        // counter=true marks this as an error count: it is logged at error level and sent with
        // count "true".
        report(true, category, event, data);
    }

    private static String buildData(String... data) {
        String json = null;
        JSONObject dataJson = new JSONObject();
        // Null or empty data yields "{}", and an odd count returns null. Example:
        // ("code","5","step","2") becomes {"code":"5","step":"2"}.
        if (data != null && data.length > 0) {
            if (data.length % 2 != 0) {
                MifiLog.e("data list not in k-v pairs");
                return null;
            } else {
                try {
                    for (int i = 0; i < data.length; i += 2) {
                        dataJson.put(data[i], data[i + 1]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        json = dataJson.toString();
        return json;
    }

    public static void init(boolean reportEnabled, Context context, ISimpleHttpRequest simpleHttpRequest) {
        QualityMonitor.sReportEnabled = reportEnabled;
        QualityMonitor.sContext = context;
        QualityMonitor.sSimpleHttpRequest = simpleHttpRequest;
    }

    /**
     * 普通记录，记录产品行为和一些异常默认和统计分析
     *
     * @param category 记录分类
     * @param event    记录事件
     * @param message  记录消息
     */
    public static void log(String category, String event, String message) {
        // The message travels as a single pair under the key "log".
        report(false, category, event, "log", message);
    }

    private static void report(boolean counter, String category, String event, String... data) {
        // Checked first, so a disabled monitor neither logs locally nor posts.
        if (!sReportEnabled) return;

        String json = buildData(data);
        if (counter) {
            MifiLog.e(event, json);
        } else {
            MifiLog.i(event, json);
        }
        // The local log line is still written with a null payload before the post is skipped.
        if (json == null) {
            // json build error
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        // Device info goes in first, so the fixed fields below overwrite any device key of the
        // same name.
        param.putAll(DeviceInfoHelper.getDeviceInfo(sContext));
        param.put("end", "1");
        param.put("count", String.valueOf(counter));
        param.put("category", category);
        param.put("event", event);
        param.put("data", json);
        param.put("time", String.valueOf(System.currentTimeMillis()));
        sSimpleHttpRequest.postAsync(MifiHostsUtils.getEnvBaseUrl("https://service.lending.example/") + "credit/api/monitor/log", param, null);
    }
}
