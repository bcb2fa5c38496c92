/*
 * Records WebView cookie state for card-binding and STS requests on api.mipay.com, and detects a
 * loop where the binding page keeps redirecting to the account login URL. onRequest and onRedirect
 * match URLs by substring and pass the CookieManager cookies for that URL to record, which sends
 * event maps to CustomizedSnippets. onRedirect keeps a static counter and window start between
 * calls. Once a loop is detected, reportRepeatWebLoginIssue reads the WebView cookie SQLite file,
 * can optionally clear cookies if a configuration flag is set, and records the rows from before
 * and after.
 */
package com.xiaomi.jr.diagnosis;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;

import com.xiaomi.accountsdk.account.URLs;
import com.xiaomi.jr.account.XiaomiAccountManager;
import com.xiaomi.jr.account.XiaomiCookieCleaner;
import com.xiaomi.jr.common.CustomizedSnippets;
import com.xiaomi.jr.common.GeneralConfiguration;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.ThreadUtils;
import com.xiaomi.jr.common.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 钱包web页面遇到登录失败问题，需要定位原因，顺带修复该问题。
 */
public class WebLoginIssueDiagnosis {

    public static final String BIND_CARD_URL_PART = "api.mipay.com/oneClick/bind/callBank";
    public static final String BIND_CARD_STS_PART = "api.mipay.com/sts";
    public static final String PASS_SERVICELOGIN_URL = URLs.URL_LOGIN;
    /**
     * Number of bind-to-login redirects counted in the current window; it is reset to 1 when a new
     * window starts and to 0 after a report.
     */
    private static int sRepeatWebLoginCount = 0;
    /**
     * Start of the counting window in epoch milliseconds; after a report it is set one minute
     * ahead, which acts as a cooldown.
     */
    private static long sStartRepeatWebLoginTime = 0;

    public static void onRequest(String url, WebResourceRequest request) {
        if (url.contains(BIND_CARD_URL_PART)) {
            // 绑卡请求开始
            record("cookieInRequest", url, "urlCookie", getUrlCookie(url));
        } else if (url.contains(BIND_CARD_STS_PART)) {
            // STS请求前
            record("cookieInRequest", url, "urlCookie", getUrlCookie(url));
        }
    }

    /**
     * Returns the raw Cookie header value, or null when there are no headers or no Cookie key; the
     * whole header map is logged either way.
     */
    public static String getCookieInRequestHeader(WebResourceRequest request) {
        Map<String, String> requestHeader = request.getRequestHeaders();
        MifiLog.d("requestHeader: " + requestHeader + ", url=" + request.getUrl());
        if (requestHeader != null && requestHeader.containsKey("Cookie")) {
            return requestHeader.get("Cookie");
        }
        return null;
    }

    public static void onRedirect(Context context, String fromUrl, String toUrl) {
        if (fromUrl != null && toUrl != null) {
            if (fromUrl.contains(BIND_CARD_URL_PART) && toUrl.startsWith(PASS_SERVICELOGIN_URL)) {
                // 绑卡跳登录
                record("cookieAfterSetExpireCookie", fromUrl, "urlCookie", getUrlCookie(fromUrl));
                long now = System.currentTimeMillis();
                // While the window start is still in the future (the cooldown set below),
                // redirects are neither counted nor reported.
                if (now > sStartRepeatWebLoginTime) {
                    // Example: a first redirect at t with start 0 opens a window (count 1).
                    // Redirects at t+2s, t+4s and t+6s bring the count to 2, 3 and 4; at 4 the
                    // issue is reported, the count goes to 0 and the start moves to t+66s.
                    if (now - sStartRepeatWebLoginTime >= TimeUnit.SECONDS.toMillis(10)) {
                        sRepeatWebLoginCount = 1;
                        sStartRepeatWebLoginTime = now;
                    } else if (++sRepeatWebLoginCount > 3) {
                        // 10秒内多次重复绑卡跳登录。
                        reportRepeatWebLoginIssue(context);
                        // 重新计数避免马上再次触发
                        sRepeatWebLoginCount = 0;
                        sStartRepeatWebLoginTime = now + TimeUnit.MINUTES.toMillis(1);
                    }
                }
            } else if (fromUrl.contains(BIND_CARD_STS_PART)) {
                // STS请求完成
                record("cookieAfterSetNewCookie", fromUrl, "urlCookie", getUrlCookie(fromUrl));
            }
        }
    }

    /**
     * 10秒内超过3次重复绑卡跳登录后被调用。
     */
    public static void reportRepeatWebLoginIssue(final Context context) {
        ThreadUtils.asyncRun(() -> {
            List<CookieItem> cookieDBTemp = getCookieSetting(context, "api.mipay.com");
            // Defaults to false, so cookies are cleared only when the configuration turns this on;
            // otherwise the after-clear values stay null.
            boolean doClear = GeneralConfiguration.getBoolean("clearCookieOnRepeatLogin", false);
            List<CookieItem> cookieDBAfterClear = null;
            String httpsUrlCookieAfterClear = null;
            String httpUrlCookieAfterClear = null;
            if (doClear) {
                clearCookie("mipaycom", "https://api.mipay.com/");
                // 验证清除结果。
                cookieDBAfterClear = getCookieSetting(context, "api.mipay.com");
                httpsUrlCookieAfterClear = getUrlCookie("https://api.mipay.com/oneClick/bind/callBank");
                httpUrlCookieAfterClear = getUrlCookie("http://api.mipay.com/oneClick/bind/callBank");
            }
            // String.valueOf turns null lists or strings into "null". "none" is used as the url
            // because this event is not tied to one request.
            record("reportRepeatWebLogin", "none", "cookieDB", String.valueOf(cookieDBTemp),
                    "doClear", String.valueOf(doClear), "cookieDBAfterClear", String.valueOf(cookieDBAfterClear),
                    "httpsUrlCookieAfterClear", String.valueOf(httpsUrlCookieAfterClear),
                    "httpUrlCookieAfterClear", String.valueOf(httpUrlCookieAfterClear));
        });
    }

    /**
     * Extra params are read as alternating key/value pairs; an odd count makes params[i + 1] read
     * past the end of the array.
     */
    public static void record(String event, String url, String... params) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("time", String.valueOf(System.currentTimeMillis()));
        paramsMap.put("url", url);
        paramsMap.put("userId", String.valueOf(XiaomiAccountManager.getXiaomiId()));
        // Varargs arrive as an empty array when none are given, so null occurs only if a null
        // array is passed explicitly.
        if (params != null) {
            for (int i = 0; i < params.length; i += 2) {
                paramsMap.put(params[i], params[i + 1]);
            }
        }
        MifiLog.d("record: event=" + event + ", params=" + paramsMap);
        CustomizedSnippets.invoke(9, event, paramsMap);
    }

    public static void clearCookie(String cookieName, String path) {
        XiaomiCookieCleaner.clearAllCookiesAssociatedWithUrl(cookieName, path);
        // Flushing after clearing lets the follow-up database read in reportRepeatWebLoginIssue
        // see the cleared state.
        CookieManager.getInstance().flush();
    }

    public static String getUrlCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    public static List<CookieItem> getCookieSetting(Context context, String domain) {
        // Flushes the CookieManager so that cookies held in memory are written to the Cookies
        // database before the file is opened.
        CookieManager.getInstance().flush();

        // Both WebView cookie database locations are tried in order, and the one under Default
        // wins if both exist.
        String[] locations = {
                context.getApplicationInfo().dataDir + "/app_webview_" + context.getPackageName() + "/Default/Cookies",
                context.getApplicationInfo().dataDir + "/app_webview_" + context.getPackageName() + "/Cookies",
        };
        String dbPath = null;
        for (String s : locations) {
            if (new File(s).exists()) {
                dbPath = s;
                break;
            }
        }
        if (dbPath == null) {
            MifiLog.w("WebView Cookie db not found");
            // Returns null rather than an empty list when no database file exists, and callers
            // record it as "null".
            return null;
        }

        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        // 查询的域名及其各级父域名，以参数形式传入
        List<String> hosts = new ArrayList<>();
        // Builds one placeholder per host. Example: "api.mipay.com" yields "api.mipay.com",
        // ".api.mipay.com", ".mipay.com" and ".com", so four placeholders.
        StringBuilder sb = new StringBuilder();
        sb.append("?").append(", ").append("?");
        hosts.add(domain);
        hosts.add("." + domain);
        int pos = 0;
        while (true) {
            // Each dot after index 0 starts a parent-domain suffix; with the example, pos becomes
            // 3, then 9, then -1.
            pos = domain.indexOf('.', pos + 1);
            if (pos == -1) {
                break;
            }
            sb.append(", ").append("?");
            hosts.add(domain.substring(pos));
        }

        Cursor cursor = null;
        List<CookieItem> result = new ArrayList<>();
        try {
            // Host values are bound as query arguments; only the generated placeholder list is
            // concatenated into the SQL.
            cursor = database.rawQuery("SELECT * FROM cookies WHERE host_key in (" + sb + ")",
                    hosts.toArray(new String[0]));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CookieItem item = new CookieItem();
                    item.name = cursor.getString(cursor.getColumnIndex("name"));
                    item.value = cursor.getString(cursor.getColumnIndex("value"));
                    item.domain = cursor.getString(cursor.getColumnIndex("host_key"));
                    item.path = cursor.getString(cursor.getColumnIndex("path"));
                    item.expires = cursor.getLong(cursor.getColumnIndex("expires_utc"));
                    item.isSecure = cursor.getInt(cursor.getColumnIndex("is_secure"));
                    item.iSHttpOnly = cursor.getInt(cursor.getColumnIndex("is_httponly"));
                    item.isPersistent = cursor.getInt(cursor.getColumnIndex("is_persistent"));
                    result.add(item);
                }
            }
        } catch (Exception e) {
            // On a query or column error, the exception is logged and the rows read so far are
            // still returned.
            MifiLog.w("query exception: " + e);
        } finally {
            Utils.closeSafely(cursor);
        }
        database.close();
        return result;
    }

    /**
     * Holds one row of the WebView cookies table; the secure, httponly and persistent flags keep
     * the integer values stored in that table.
     */
    public static class CookieItem {
        /**
         * The raw expires_utc column value, copied without conversion.
         */
        public long expires;
        public String name;
        public String value;
        public int isPersistent;
        public String domain;
        public String path;
        public int isSecure;
        public int iSHttpOnly;

        @Override
        public String toString() {
            // Used when a cookie list is turned into a string for the reportRepeatWebLogin event.
            return name + "=" + value + "; Domain=" + domain + "; Path=" + path
                    + "; Expires=" + expires + "; Secure=" + isSecure + "; HttpOnly=" + iSHttpOnly
                    + "; Persistent=" + isPersistent;
        }
    }
}
