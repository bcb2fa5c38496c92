package com.xiaomi.mimobile.mihttp.net.request;

import com.xiaomi.mimobile.mihttp.net.NetConfig;
import com.xiaomi.mimobile.mihttp.net.convert.NetConverter;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One request being built: path (absolute, or relative to NetConfig's host), method, tag and the
 * OkHttp builder. Written in Java so Kotlin callers may use both {@code path = x} and {@code setPath(x)}.
 */
public abstract class BaseRequest {
    private String path = "";
    private Method method = Method.GET;
    private Object group;
    private OkHttpClient okHttpClient = NetConfig.INSTANCE.getOkHttpClient();
    private NetConverter converter = NetConfig.INSTANCE.getConverter();
    private final Request.Builder okHttpRequest = new Request.Builder();

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path == null ? "" : path; }

    public Method getMethod() { return method; }

    public void setMethod(Method method) { this.method = method; }

    public Object getGroup() { return group; }

    public void setGroup(Object group) { this.group = group; }

    public void tag(Object tag) { okHttpRequest.tag(Object.class, tag); }

    public Request.Builder getOkHttpRequest() { return okHttpRequest; }

    public OkHttpClient getOkHttpClient() { return okHttpClient; }

    public void setOkHttpClient(OkHttpClient client) { this.okHttpClient = client; }

    public NetConverter getConverter() { return converter; }

    public void setConverter(NetConverter converter) { this.converter = converter; }

    public void addHeader(String name, String value) { okHttpRequest.addHeader(name, value); }

    /** The full URL: a path that starts with http is taken as is, else it is joined to the host. */
    protected HttpUrl.Builder urlBuilder() {
        String url = path.startsWith("http") ? path : NetConfig.INSTANCE.getHost() + path;
        return HttpUrl.get(url).newBuilder();
    }

    public abstract Request buildRequest();
}
