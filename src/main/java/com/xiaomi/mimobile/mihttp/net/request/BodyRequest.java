package com.xiaomi.mimobile.mihttp.net.request;

import com.xiaomi.mimobile.mihttp.net.component.ProgressRequestBody;
import com.xiaomi.mimobile.mihttp.net.interfaces.ProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request with a body: a JSON body ({@link #json}), or form fields ({@link #param}), sent as
 * multipart once a file is among them.
 */
public class BodyRequest extends BaseRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private String json;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final List<ProgressListener> uploadListeners = new ArrayList<>();

    public BodyRequest() { setMethod(Method.POST); }

    public void json(Map<String, ?> body) { json = new JSONObject(body).toString(); }

    public void json(JSONObject body) { json = body.toString(); }

    public void json(String body) { json = body; }

    public void param(String name, Object value) {
        if (value != null) params.put(name, value);
    }

    public void addUploadListener(ProgressListener listener) { uploadListeners.add(listener); }

    private RequestBody body() {
        if (json != null) return RequestBody.create(json, JSON);
        boolean multipart = false;
        for (Object v : params.values()) multipart |= v instanceof File;
        if (!multipart) {
            okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) form.add(e.getKey(), String.valueOf(e.getValue()));
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof File) {
                File f = (File) e.getValue();
                parts.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(f, MediaType.get("application/octet-stream")));
            } else {
                parts.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return parts.build();
    }

    @Override
    public Request buildRequest() {
        RequestBody body = body();
        if (!uploadListeners.isEmpty()) body = new ProgressRequestBody(body, uploadListeners);
        return getOkHttpRequest().url(urlBuilder().build()).method(getMethod().name(), body).build();
    }
}
