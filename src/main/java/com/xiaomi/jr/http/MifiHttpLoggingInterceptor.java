/*
 * Logs OkHttp traffic through one shared instance that hands off to HttpLoggingInterceptor, whose
 * output is first shortened for large multipart parts and then split into log-sized chunks.
 * intercept decides from the request URL whether to log, using include or exclude substring lists.
 * onSettingsChanged and the setters change the level and both lists at runtime.
 */
package com.xiaomi.jr.http;

import android.content.Intent;

import com.xiaomi.jr.common.utils.MifiLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * A wrapper for {@link HttpLoggingInterceptor}
 * 支持控制日志级别，要排除的接口名字，或者只看某些接口
 * 如果同时设置了排除列表和包含列表，会根据包含列表记录日志
 */
public class MifiHttpLoggingInterceptor implements Interceptor {
    /**
     * Created eagerly, so every caller of get shares its level and URL lists.
     */
    private static MifiHttpLoggingInterceptor sInstance = new MifiHttpLoggingInterceptor();
    private static final String PARAM_HTTP_LEVEL = "http_level";
    private static final String PARAM_HTTP_EXCLUDE = "http_exclude";
    private static final String PARAM_HTTP_INCLUDE = "http_include";

    private HttpLoggingInterceptor realInterceptor;

    private List<String> excludeUrls;
    private List<String> includeUrls;

    public static MifiHttpLoggingInterceptor get() {
        return sInstance;
    }

    private MifiHttpLoggingInterceptor() {
        // Each logged message first has large multipart bodies trimmed, then is printed in chunks.
        realInterceptor = new HttpLoggingInterceptor(message -> printLogCompletely(simplifyRequestBodyForMultipart(message)));
        realInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        excludeUrls = new ArrayList<>();
        // This default exclusion stays in effect until the exclude list is replaced.
        excludeUrls.add("monitor/stat");
    }

    /**
     * Splits text into 3000-character pieces so that long bodies are not cut off by the log; for
     * example, 7000 characters are printed as 0-3000, 3000-6000 and 6000-7000.
     */
    private static void printLogCompletely(String msg) {
        int maxLogSize = 3000;
        int msgLength = msg.length();

        if (msgLength > maxLogSize) {
            for (int i = 0; i <= msgLength / maxLogSize; i++) {
                int start = i * maxLogSize;
                int end = Math.min(msgLength, start + maxLogSize);
                MifiLog.d(msg.substring(start, end));
            }
        } else {
            MifiLog.d(msg);
        }
    }

    /**
     * Takes the text after the first "--", up to the next line break, as the boundary; trim
     * removes a trailing carriage return, and null means no line break was found.
     */
    private static String extractBoundary(String msg) {
        int index = msg.indexOf("--");
        if (index != -1) {
            int end = msg.indexOf("\n", index);
            if (end == -1) {
                end = msg.indexOf("\r\n", index);
            }
            if (end != -1) {
                return msg.substring(index + 2, end).trim();
            }
        }
        return null;
    }

    /**
     * Only messages that start with "--" are treated as multipart bodies; anything else, or a body
     * without a readable boundary, is returned unchanged.
     */
    private static String simplifyRequestBodyForMultipart(String msg) {
        // hack, avoid logging multipart content (eg. images)
        boolean simplify = msg.startsWith("--");
        if (simplify) {
            String boundary = extractBoundary(msg);
            if (boundary != null) {
                String boundaryWithPrefix = "--" + boundary;
                StringBuilder strBuilder = new StringBuilder();
                // we have a valid boundary
                String[] parts = msg.split(boundaryWithPrefix);
                for (String part : parts) {
                    // Blank pieces and the trailing "--" left after the closing delimiter are
                    // dropped; the closing delimiter is rebuilt after the loop.
                    if (!part.trim().isEmpty() && !part.trim().equals("--")) {
                        String line = part;
                        String headerName = "content-length:";
                        int index = part.toLowerCase().indexOf(headerName);
                        if (index != -1) {
                            index += headerName.length();
                            int lineEnd = part.indexOf("\r\n", index);
                            if (lineEnd == -1) {
                                lineEnd = part.indexOf("\n", index);
                            }
                            if (lineEnd != -1) {
                                String contentLengthStr = part.substring(index, lineEnd).trim();
                                // A missing or malformed number leaves the length at 0, so the
                                // part is logged in full.
                                int contentLength = 0;
                                try {
                                    contentLength = Integer.parseInt(contentLengthStr);
                                } catch (Exception e) {
                                    // invalid length, keep the part as it is
                                }
                                // Example: Content-Length: 20000 exceeds 4096, so everything after
                                // the blank line that ends the headers is replaced by a marker; a
                                // part of 4096 or less is kept whole.
                                if (contentLength > 4096) {
                                    // large part, skip the content
                                    int header = part.indexOf("\r\n\r\n", lineEnd);
                                    if (header == -1) {
                                        header = part.indexOf("\n\n", lineEnd);
                                    }
                                    if (header != -1) {
                                        line = part.substring(0, header + 2) + "\n... SKIPPED CONTENT ...\n";
                                    }
                                }
                            }

                        }
                        strBuilder.append(boundaryWithPrefix).append(line);
                    }
                }
                strBuilder.append("--").append(boundary).append("--");
                return strBuilder.toString();
            }
        }
        return msg;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // URL filtering applies only while logging is enabled; otherwise every request goes to the
        // real interceptor, and its level alone decides the output.
        if (MifiLog.LOG_ENABLED) {
            Request request = chain.request();
            String url = request.url().toString();
            boolean validRequest = false;
            // A non-empty include list takes precedence over the exclude list, and matching is by
            // substring of the full URL.
            if (includeUrls != null && !includeUrls.isEmpty()) {
                for (String include : includeUrls) {
                    if (url.contains(include)) {
                        validRequest = true;
                        break;
                    }
                }

                if (!validRequest) {
                    // Requests that match no include entry skip logging entirely.
                    return chain.proceed(request);
                }
            } else if (excludeUrls != null && !excludeUrls.isEmpty()) {
                for (String exclude : excludeUrls) {
                    if (url.contains(exclude)) {
                        return chain.proceed(request);
                    }
                }
            }
        }
        return realInterceptor.intercept(chain);
    }

    public void onSettingsChanged(Intent intent) {
        String level = intent.getStringExtra(PARAM_HTTP_LEVEL);
        // A missing or unrecognised level value falls back to NONE, which turns logging off.
        HttpLoggingInterceptor.Level httpLevel = HttpLoggingInterceptor.Level.NONE;

        if (level != null) {
            switch (level) {
                case "basic":
                    httpLevel = HttpLoggingInterceptor.Level.BASIC;
                    break;
                case "body":
                    httpLevel = HttpLoggingInterceptor.Level.BODY;
                    break;
                case "headers":
                    httpLevel = HttpLoggingInterceptor.Level.HEADERS;
                    break;
            }
        }
        setLevel(httpLevel);
        // Both lists are replaced on every call; an absent extra yields null, which disables that
        // filter, including the default monitor/stat exclusion.
        setIncludeUrls(intent.getStringArrayListExtra(PARAM_HTTP_INCLUDE));
        setExcludeUrls(intent.getStringArrayListExtra(PARAM_HTTP_EXCLUDE));
    }

    public void setExcludeUrls(List<String> excludeUrls) {
        this.excludeUrls = excludeUrls;
    }

    public void setIncludeUrls(List<String> includeUrls) {
        this.includeUrls = includeUrls;
    }

    public void setLevel(HttpLoggingInterceptor.Level level) {
        realInterceptor.setLevel(level);
    }
}
