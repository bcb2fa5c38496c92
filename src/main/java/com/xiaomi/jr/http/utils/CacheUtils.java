/*
 * Derives the URL used as a cache key from a request URL. Regex rules remove listed query
 * parameters from URLs whose full text matches. Then each registered name adds a query parameter
 * whose value its callback computes at call time. Both registration methods fill static HashMaps
 * that calculateCacheUrl reads, with no locking, so rules are best added before keys are computed.
 */
package com.xiaomi.jr.http.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

public class CacheUtils {
    /**
     * Keys are compiled Patterns, which compare by identity, so registering the same regex twice
     * adds a second entry instead of replacing the first.
     */
    private static Map<Pattern, Set<String>> sExcludingQueryNamesMap = new HashMap<>();
    private static Map<String, CalculateQueryCallback> sIncludingQueryNamesMap = new HashMap<>();

    /**
     * 设置排除某一些参数
     *
     * @param regex URL 的正则
     * @param queryNames 排除的参数集合，如 {"pageNum", "rand"}
     */
    public static void addExcludingQueryPair(String regex, Set<String> queryNames) {
        sExcludingQueryNamesMap.put(Pattern.compile(regex), queryNames);
    }

    /**
     * 设置包含某一些参数
     *
     * @param queryName 参数名
     * @param callback 参数值获取的回调
     */
    public static void addIncludingQueryPair(String queryName, CalculateQueryCallback callback) {
        sIncludingQueryNamesMap.put(queryName, callback);
    }

    @NonNull
    public static HttpUrl calculateCacheUrl(HttpUrl url) {
        for (Pattern pattern : sExcludingQueryNamesMap.keySet()) {
            Matcher matcher = pattern.matcher(url.toString());
            // matches() needs the whole URL string, scheme and query included, to match, so a
            // regex such as "list" fails where ".*list.*" succeeds.
            if (matcher.matches()) {
                Set<String> queryNames = sExcludingQueryNamesMap.get(pattern);
                if (queryNames != null) {
                    HttpUrl.Builder urlBuilder = url.newBuilder();
                    for (String queryName : queryNames) {
                        urlBuilder.removeAllQueryParameters(queryName);
                    }
                    // Reassigning url means later patterns are tested against the already stripped
                    // URL.
                    url = urlBuilder.build();
                }
            }
        }
        for (Entry<String, CalculateQueryCallback> entry : sIncludingQueryNamesMap.entrySet()) {
            String queryName = entry.getKey();
            CalculateQueryCallback queryValue = entry.getValue();
            if (!TextUtils.isEmpty(queryName) && queryValue != null) {
                HttpUrl.Builder urlBuilder = url.newBuilder();
                // Adding appends rather than replaces, so "?v=1" plus a callback value "2" gives
                // "?v=1&v=2". HashMap order decides parameter order.
                urlBuilder.addQueryParameter(queryName, queryValue.calculate());
                url = urlBuilder.build();
            }
        }
        return url;
    }

    public interface CalculateQueryCallback {
        String calculate();
    }
}
