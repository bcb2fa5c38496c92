package com.xiaomi.mimobile.mihttp.net.request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** A request whose parameters go into the URL's query (GET and the like). */
public class UrlRequest extends BaseRequest {
    private final Map<String, String> query = new LinkedHashMap<>();

    public void param(String name, Object value) {
        if (value != null) query.put(name, String.valueOf(value));
    }

    @Override
    public Request buildRequest() {
        HttpUrl.Builder url = urlBuilder();
        for (Map.Entry<String, String> e : query.entrySet()) url.addQueryParameter(e.getKey(), e.getValue());
        return getOkHttpRequest().url(url.build()).method(getMethod().name(), null).build();
    }
}
