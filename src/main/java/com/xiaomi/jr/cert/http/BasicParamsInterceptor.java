/*
 * Adds a shared set of parameters to every outgoing OkHttp request. For a POST with a
 * form-urlencoded body the parameters are merged into the form; for any other request they become
 * URL query parameters. In both cases non-privacy fields go in as plain fields, and the whole map
 * is also encrypted under a fresh AES key and sent as X-Mifi-Eps. That AES key, itself encrypted
 * with a fixed public key, is sent as X-Mifi-Key.
 */
package com.xiaomi.jr.cert.http;

import android.text.TextUtils;

import com.xiaomi.jr.cert.util.CertConstants;
import com.xiaomi.jr.common.utils.PrivacyUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * general request params
 *
 */
public class BasicParamsInterceptor implements Interceptor {

    /**
     * Parameters added to each request; null or empty means requests pass through unchanged.
     */
    private Map<String, String> mParamsMap;

    public BasicParamsInterceptor(Map<String, String> params) {
        mParamsMap = new HashMap<>();
        mParamsMap = params;
    }

    /**
     * Only a POST whose body has a content type with subtype x-www-form-urlencoded qualifies; a
     * missing body or content type sends the parameters to the URL instead.
     */
    private boolean canInjectIntoBody(Request request) {
        if (!TextUtils.equals(request.method(), "POST")) {
            return false;
        }

        RequestBody body = request.body();
        if (body == null) {
            return false;
        }

        MediaType mediaType = body.contentType();
        if (mediaType == null) {
            return false;
        }

        if (!TextUtils.equals(mediaType.subtype(), "x-www-form-urlencoded")) {
            return false;
        }
        return true;
    }

    /**
     * Builds a new form from the existing fields plus the parameters, then posts it on the given
     * builder; callers pass the original request's body and a builder made from that request.
     */
    public static Request injectParamsIntoBody(RequestBody body, Request.Builder builder, Map<String, String> mParamsMap) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        // A form-urlencoded body that is not a FormBody is read into one, so its fields are kept.
        if (body != null && !(body instanceof FormBody)) {
            FormBody.Builder fields = new FormBody.Builder();
            try {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                // The raw body is split on '&' and each field on its first '=', so "a=1&b=x=y"
                // yields a=1 and b=x=y, with both parts kept in their encoded form.
                for (String field : buffer.readUtf8().split("&")) {
                    int eq = field.indexOf('=');
                    // A field with no '=' or with an empty name, such as "=v", is skipped.
                    if (eq > 0) {
                        fields.addEncoded(field.substring(0, eq), field.substring(eq + 1));
                    }
                }
            } catch (IOException e) {
                // On a read failure the fields parsed so far are still used.
                e.printStackTrace();
            }
            body = fields.build();
        }

        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;

            for (int i = 0; i < formBody.size(); i++) {
                // Existing fields with empty values are dropped, so "a=&b=2" keeps only b.
                if (!TextUtils.isEmpty(formBody.encodedValue(i))) {
                    formBodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
            }
        }

        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                String value = mParamsMap.get(key);
                // Privacy fields are left out of the plain form; only the whole-map call below
                // carries them.
                if (PrivacyUtils.isPrivacyField(key)) { // 隐私字段加密后放入 X-Mifi-Eps
                } else {
                    if (!TextUtils.isEmpty(value)) { // 非隐私字段需要空检查
                        formBodyBuilder.add(key, value);
                    }
                }
            }

            // A new AES key is made for each request, so X-Mifi-Key and X-Mifi-Eps always belong
            // together.
            String aesKey = PrivacyUtils.generateAESKey();
            formBodyBuilder.add("X-Mifi-Key", PrivacyUtils.generateEnAESKey(CertConstants.PRIVACY_PUBLIC_KEY_BASE64, aesKey));

            try {
                // If encryption throws, X-Mifi-Eps is left out but X-Mifi-Key is still sent and
                // the request still goes ahead.
                String mParams = PrivacyUtils.generateEnPrivacyString(PrivacyUtils.generatePrivacyString(mParamsMap), aesKey);
                formBodyBuilder.add("X-Mifi-Eps", mParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // post() replaces the original body with the merged form.
        builder.post(formBodyBuilder.build());
        return builder.build();
    }

    /**
     * Same plain-field and encrypted-field scheme as the body path, written as query parameters
     * and added after any already in the URL.
     */
    public static Request injectParamsIntoUrl(HttpUrl.Builder httpUrlBuilder, Request.Builder requestBuilder, Map<String, String> mParamsMap) {
        if (mParamsMap != null) {
            for (String key : mParamsMap.keySet()) {
                String value = mParamsMap.get(key);
                if (PrivacyUtils.isPrivacyField(key)) { // 隐私字段加密后放入 X-Mifi-Eps
                } else {
                    if (!TextUtils.isEmpty(value)) { // 非隐私字段需要空检查
                        httpUrlBuilder.addQueryParameter(key, value);
                    }
                }
            }


            String aesKey = PrivacyUtils.generateAESKey();
            httpUrlBuilder.addQueryParameter("X-Mifi-Key", PrivacyUtils.generateEnAESKey(CertConstants.PRIVACY_PUBLIC_KEY_BASE64, aesKey));

            try {
                String mParams = PrivacyUtils.generateEnPrivacyString(PrivacyUtils.generatePrivacyString(mParamsMap), aesKey);
                httpUrlBuilder.addQueryParameter("X-Mifi-Eps", mParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        requestBuilder.url(httpUrlBuilder.build());
        return requestBuilder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder requestBuilder = originRequest.newBuilder();

        Request request = originRequest;

        // A null or empty map leaves the request exactly as it came in.
        if (mParamsMap != null && mParamsMap.size() > 0) {
            if (!canInjectIntoBody(originRequest)) {
                request = injectParamsIntoUrl(originRequest.url().newBuilder(), requestBuilder, mParamsMap);
            } else {
                request = injectParamsIntoBody(originRequest.body(), requestBuilder, mParamsMap);
            }
        }

        return chain.proceed(request);
    }

    /**
     * The new map is read on the next call to intercept.
     */
    public void setParamsMap(Map<String, String> params) {
        this.mParamsMap = params;
    }
}
