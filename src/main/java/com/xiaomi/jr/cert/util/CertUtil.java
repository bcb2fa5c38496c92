package com.xiaomi.jr.cert.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.xiaomi.jr.cert.http.CertResponse;
import com.xiaomi.jr.common.utils.MifiLog;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class CertUtil {
    private static final Gson GSON = new Gson();

    /**
     * The identity server's JSON answer as the given response type; null when there is no body
     * or it is not such JSON. The response is closed.
     */
    public static <T extends CertResponse> T okhttpResponse2CertResponse(Response response, Class<T> clazz) throws IOException {
        if (response == null) {
            return null;
        }
        try (ResponseBody body = response.body()) {
            if (body == null) {
                return null;
            }
            String text = body.string();
            try {
                return GSON.fromJson(text, clazz);
            } catch (JsonParseException e) {
                MifiLog.w("CertUtil", "not a " + clazz.getSimpleName() + " (HTTP " + response.code() + "): " + text);
                return null;
            }
        }
    }
}
