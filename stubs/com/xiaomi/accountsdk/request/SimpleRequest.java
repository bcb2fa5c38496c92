// Stand-in for the Xiaomi account SDK's HTTP helper (com.xiaomi.accountsdk, not served), on
// okhttp: GET with the parameters in the query, POST as a form; the cookie map goes out as the
// Cookie header. 401 throws AuthenticationFailureException, 403 AccessDeniedException, any other
// answer but 200 an IOException.
package com.xiaomi.accountsdk.request;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SimpleRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().followRedirects(false).build();

    public static class StringContent {
        private final String mBody;
        private final Map<String, String> mHeaders = new HashMap<>();

        StringContent(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }

        public String getHeader(String name) {
            return mHeaders.get(name.toLowerCase());
        }
    }

    public static StringContent getAsString(String url, Map<String, String> params, Map<String, String> headers,
            Map<String, String> cookies, boolean readBody, Integer timeout)
            throws IOException, AccessDeniedException, AuthenticationFailureException {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder b = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) b.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return execute(new Request.Builder().url(b.build()).get(), headers, cookies, readBody, timeout);
    }

    public static StringContent postAsString(String url, Map<String, String> params, Map<String, String> cookies,
            Map<String, String> headers, boolean readBody, Integer timeout)
            throws IOException, AccessDeniedException, AuthenticationFailureException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), e.getValue());
            }
        }
        return execute(new Request.Builder().url(url).post(form.build()), headers, cookies, readBody, timeout);
    }

    private static StringContent execute(Request.Builder request, Map<String, String> headers,
            Map<String, String> cookies, boolean readBody, Integer timeout)
            throws IOException, AccessDeniedException, AuthenticationFailureException {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getValue() != null) request.header(e.getKey(), e.getValue());
            }
        }
        if (cookies != null && !cookies.isEmpty()) {
            StringBuilder cookie = new StringBuilder();
            for (Map.Entry<String, String> e : cookies.entrySet()) {
                if (e.getValue() == null) continue;
                if (cookie.length() > 0) cookie.append("; ");
                cookie.append(e.getKey()).append('=').append(e.getValue());
            }
            request.header("Cookie", cookie.toString());
        }
        OkHttpClient client = timeout == null ? CLIENT
                : CLIENT.newBuilder().callTimeout(timeout, TimeUnit.MILLISECONDS).build();
        try (Response response = client.newCall(request.build()).execute()) {
            int code = response.code();
            if (code == 401) throw new AuthenticationFailureException("authentication failure for " + response.request().url());
            if (code == 403) throw new AccessDeniedException("access denied for " + response.request().url());
            if (code != 200) throw new IOException("unexpected HTTP " + code + " for " + response.request().url());
            StringContent content = new StringContent(readBody ? response.body().string() : null);
            for (String name : response.headers().names()) {
                List<String> values = response.headers(name);
                content.mHeaders.put(name.toLowerCase(), String.join(",", values));
            }
            return content;
        }
    }
}
