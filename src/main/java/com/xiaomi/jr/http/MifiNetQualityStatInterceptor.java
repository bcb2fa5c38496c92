/*
 * Times each call, reports its outcome to StatUtils.trackNetEvent and tags the response with the
 * mifi_net_quality_stat_interceptor_cache header. intercept proceeds down the chain. For a
 * successful response with a body, it reads a copy of the body as JSON to take the server code
 * under codeKey. Any exception on this path is reported with its simple class name and then
 * swallowed. buildFallbackResponse hands back the response already received, or a synthetic 503
 * when proceed itself failed.
 */
package com.xiaomi.jr.http;

import android.text.TextUtils;

import com.xiaomi.jr.stats.StatUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class MifiNetQualityStatInterceptor implements Interceptor {
    public static final int SERVER_CODE_SUCCESS = 200;

    /**
     * JSON key whose integer value is reported as the server code; it is set once per instance.
     */
    private String codeKey;

    public MifiNetQualityStatInterceptor(String codeKey){
        this.codeKey = codeKey;
    }

    private String getResponseBodyAsString(Response response) throws IOException {
        BufferedSource source = response.body().source();
        // Buffers the whole body and reads a clone of the buffer, so the original response body
        // can still be read downstream. A content length of 0 yields null, while -1 (unknown
        // length) is still read.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        if(response.body().contentLength() != 0) {
            return buffer.clone().readUtf8();
        } else{
            return null;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String url = chain.request().url().toString();
        // Start time. It becomes the elapsed time once proceed returns or throws.
        long timeMills = System.currentTimeMillis();
        Response response = null;
        int httpCode = 0;
        int serverCode = 0;
        // Only a successful response with a body and code exactly 200 clears this. A 404 is
        // reported with status 1, and so is a 201, since 201 is successful but not 200.
        boolean isNetError = true;
        try {
            Request request = chain.request();
            try {
                response = chain.proceed(request);
            } finally {
                timeMills = System.currentTimeMillis() - timeMills;
            }
            httpCode = response.code();
            if (response.isSuccessful() && response.body() != null) {
                String responseStr = getResponseBodyAsString(response);
                JSONObject jsonObject = new JSONObject(responseStr);
                // optInt gives 0 when the key is missing or not numeric, which also makes the
                // header "true".
                serverCode = jsonObject.optInt(codeKey);
                isNetError = (httpCode != SERVER_CODE_SUCCESS);
            }
        } catch (SocketTimeoutException e) {
            if (!TextUtils.isEmpty(url)) {
                StatUtils.trackNetEvent(url, 2, httpCode, 0, 0, e.getClass().getSimpleName(), timeMills);
            }
            return buildFallbackResponse(chain, response);
        } catch (JSONException e) {
            if (!TextUtils.isEmpty(url)) {
                StatUtils.trackNetEvent(url, 1, httpCode, 0, 0, e.getClass().getSimpleName(), timeMills);
            }
            return buildFallbackResponse(chain, response);
        } catch (IOException e) {
            if (!TextUtils.isEmpty(url)) {
                StatUtils.trackNetEvent(url, 1, httpCode, 0, 0, e.getClass().getSimpleName(), timeMills);
            }
            return buildFallbackResponse(chain, response);
        } catch (Throwable e) {
            if (!TextUtils.isEmpty(url)) {
                StatUtils.trackNetEvent(url, 1, httpCode, 0, 0, "", timeMills);
            }
            return buildFallbackResponse(chain, response);
        }
        if (!TextUtils.isEmpty(url)) {
            StatUtils.trackNetEvent(url, isNetError ? 1 : 0, httpCode, serverCode, 0, "", timeMills);
        }
        // The header is "true" unless the body carries a non-zero server code.
        return response.newBuilder().header("mifi_net_quality_stat_interceptor_cache", serverCode != 0 ? "false" : "true").build();
    }

    /**
     * A non-null response means the failure came after proceed, for example while parsing the
     * body, so that response is returned with the header set to "true". Otherwise a 503 with an
     * empty body is built for the original request, and the caller gets a response instead of the
     * exception.
     */
    private Response buildFallbackResponse(Chain chain, Response response) {
        if(response != null) {
            return response.newBuilder().header("mifi_net_quality_stat_interceptor_cache", "true").build();
        } else {
            //return response code 503
            return new Response.Builder()
                    .code(503)
                    .message("Connection Shutdown Exception: The connection is closed.")
                    .body(Util.EMPTY_RESPONSE)
                    .protocol(Protocol.HTTP_1_1)
                    .request(chain.request()).build();
        }
    }
}
