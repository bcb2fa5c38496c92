/*
 * Adds a random X-Request-ID header to each request passed to intercept and, when params are
 * given, merges them into the request. Where they go depends on the constructor flag and the body.
 * A MultipartBody POST has its parts rebuilt and the params added to the URL, an
 * x-www-form-urlencoded POST gets them as form fields, and anything else gets them as query
 * parameters. Privacy fields per PrivacyUtils are not sent as plain params: each injection makes a
 * fresh AES key, sends it encrypted with the embedded public key as X-Mifi-Key, and sends a
 * privacy string built from the whole map, encrypted with that AES key, as X-Mifi-Eps.
 */
package com.xiaomi.jr.http;

import android.text.TextUtils;

import com.xiaomi.jr.common.AccountEnvironment;
import com.xiaomi.jr.common.utils.PrivacyUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class BasicParamsInterceptor {
    /**
     * Public key used only to encrypt each request's AES key; the staging flag picks which of the
     * two is used.
     */
    public static final String PRIVACY_API_JR_PUBLIC_KEY_BASE64 =
            AccountEnvironment.STAGING ?
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAps1IyRns/zcgZOP+rmsJ8OUh/JBG2i7S5w4NhVF6//PMNYPb+NY5ZYGc3aZuIFdMKVzORO0miQLH8Tn6dVJZUAu8siwbvs7ow45/k9/ArP59LlowAoQyx5FCwH5Osi093fIR5HlRV5I6Up+Tfl9mXgqf0aECbbxtv5f2QMWeWAQ3KwQOnBnxccyxl+7F+2GPfwwqbT0ADLggLsmnZA2xBMlStGJqeKY2HLxtGC6cEDg5hWuDweeg/tSptBOmEDM7d79zULtM07zx+ilSXYkPmAFR8ff22By5R/VFQx+no/31M8lm0zrtOaZi5Ig+eGHrk3QhxPzYXLBZ53xtYMduPwIDAQAB" :
                    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsmE1GLyL/eQkLS5GK2uy7/DXgdxfQ8ldiPPSP001gOunRpiWdLkqqmOrHJQuC5VpKHR276pKSXRkZDh4vl2teADUp5vC4657+VC82DveAh4EMc8hxp6K7kCxRmQ46soz4ruB2C5IH9h3ITfUUUKK9sFVB+3n/Dv0L7I/njQ0bM2HJ4z0ae3+UJWy3QaOhve3a5z7fZEG0EYza4AdZKyrc/utRIjvXr5Fgtvs3H/qNrpVPg7SRdXUOM94OpevnxzpO3n64ZBwhEhXObrPq3iGsPnGS0X6wd0uJXStrp4JrE0w7SFnCh8nYcg0CgsUEy8uH1hjZiZ68vjP4xKmY0ObvQIDAQAB";
    /**
     * When false, both can-inject checks return false, so params always go into the URL query.
     */
    private boolean mInjectIntoPostBody;

    public BasicParamsInterceptor() {
        this(false);
    }

    public BasicParamsInterceptor(boolean injectIntoPostBody) {
        mInjectIntoPostBody = injectIntoPostBody;
    }

    /**
     * The caller passes the params map, and the body paths may add entries to it. A null or empty
     * map sends the request with only the new header, without X-Mifi-Key or X-Mifi-Eps.
     */
    public Response intercept(Interceptor.Chain chain, Map<String, String> params) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        // assure that there will always be a requestId in header
        requestBuilder.addHeader("X-Request-ID", UUID.randomUUID().toString());

        if (params == null || params.isEmpty()) {
            return chain.proceed(requestBuilder.build());
        }

        // Multipart is tested first, though a multipart body could not pass the form check anyway,
        // since its subtype is never x-www-form-urlencoded.
        if (canInjectIntoMultipartBody(request)) {
            request = injectParamsIntoMultipartBody(request.url().newBuilder(), request.body(), requestBuilder, params);
        } else if (canInjectIntoBody(request)) {
            request = injectParamsIntoBody(request.body(), requestBuilder, params);
        } else {
            // Non-POST requests, JSON or other bodies, and the flag-off case land here; the
            // original body stays on requestBuilder unchanged.
            request = injectParamsIntoUrl(request.url().newBuilder(), requestBuilder, params);
        }
        return chain.proceed(request);

    }

    private boolean canInjectIntoBody(Request request) {
        if (!mInjectIntoPostBody) {
            return false;
        }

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

    private boolean canInjectIntoMultipartBody(Request request) {
        if (!mInjectIntoPostBody) {
            return false;
        }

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

        // The body must be a real MultipartBody instance; a body that only declares a multipart
        // content type falls through to the URL path.
        if (!(body instanceof MultipartBody)) {
            return false;
        }

        return true;
    }

    /**
     * Non-privacy, non-empty entries become query parameters, and an entry whose addQueryParameter
     * throws is skipped. For example, with map {a=1, b="", p=x} where p is a privacy field, the
     * query gains a=1, X-Mifi-Key and X-Mifi-Eps. A null map leaves the URL unchanged and adds no
     * key fields.
     */
    public static Request injectParamsIntoUrl(HttpUrl.Builder httpUrlBuilder,
                                              Request.Builder requestBuilder,
                                              Map<String, String> paramsMap) {
        if (paramsMap != null) {
            for (String s : paramsMap.keySet()) {
                String value = paramsMap.get(s);
                if (PrivacyUtils.isPrivacyField(s) || TextUtils.isEmpty(value)) {
                    continue;
                }
                try {
                    httpUrlBuilder.addQueryParameter(s, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A new key per call, so X-Mifi-Eps can be read only with the X-Mifi-Key sent beside
            // it; if building X-Mifi-Eps throws, X-Mifi-Key is still sent.
            String aesKey = PrivacyUtils.generateAESKey();
            httpUrlBuilder.addQueryParameter("X-Mifi-Key", PrivacyUtils.generateEnAESKey(PRIVACY_API_JR_PUBLIC_KEY_BASE64, aesKey));
            try {
                httpUrlBuilder.addQueryParameter("X-Mifi-Eps", PrivacyUtils.generateEnPrivacyString(PrivacyUtils.generatePrivacyString(paramsMap), aesKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        requestBuilder.url(httpUrlBuilder.build());
        return requestBuilder.build();
    }

    /**
     * Rebuilds the multipart body without privacy parts, copying each non-empty privacy part's
     * UTF-8 text into paramsMap, then calls injectParamsIntoUrl, so every param ends up in the
     * query string rather than the body. Parts with no headers, no Content-Disposition or no
     * name="..." are dropped, not copied. With a null map, privacy values read here are lost.
     */
    public static Request injectParamsIntoMultipartBody(HttpUrl.Builder httpUrlBuilder, RequestBody body,
                                                        Request.Builder requestBuilder, Map<String, String> paramsMap) {
        MultipartBody oldBody = (MultipartBody) body;
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        // The rebuilt body is always multipart/form-data, whatever type the old one declared, and
        // uses the new builder's boundary.
        multipartBuilder.setType(MultipartBody.FORM);
        List<MultipartBody.Part> parts = oldBody.parts();
        for (MultipartBody.Part part : parts) {
            Headers headers = part.headers();
            if (headers == null) {
                continue;
            }
            String contentDisposition = headers.get("Content-Disposition");
            if (TextUtils.isEmpty(contentDisposition)) {
                continue;
            }
            // The lazy match takes the first quoted name: for form-data; name="file";
            // filename="a.png" the key is file.
            Pattern pattern = Pattern.compile("name=\"(.*?)\"");
            Matcher matcher = pattern.matcher(contentDisposition);
            if (!matcher.find()) {
                continue;
            }
            String key = matcher.group(1);
            if (PrivacyUtils.isPrivacyField(key)) {
                RequestBody requestBody = part.body();
                try {
                    Buffer buffer = new Buffer();
                    // The whole part body is read into memory; an IOException drops that part
                    // entirely.
                    requestBody.writeTo(buffer);
                    String value = buffer.readUtf8();
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    if (paramsMap != null) {
                        paramsMap.put(key, value);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                multipartBuilder.addPart(part);
            }
        }

        requestBuilder.post(multipartBuilder.build());
        return injectParamsIntoUrl(httpUrlBuilder, requestBuilder, paramsMap);
    }

    /**
     * A null body gives one holding only params; any other body that is not a FormBody is first
     * read into one, field by field. Privacy and empty-valued fields move into paramsMap with
     * their still-encoded name and value. Other fields keep their encoding through addEncoded,
     * while map entries are encoded by add.
     */
    public static Request injectParamsIntoBody(RequestBody body, Request.Builder requestBuilder,
                                               Map<String, String> paramsMap) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        if (body != null && !(body instanceof FormBody)) {
            FormBody.Builder fields = new FormBody.Builder();
            try {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                // Fields whose '=' is missing or first are dropped: a=1&flag&=x keeps only a=1. If
                // writeTo throws, no fields are parsed and the body becomes an empty form.
                for (String field : buffer.readUtf8().split("&")) {
                    int eq = field.indexOf('=');
                    if (eq > 0) {
                        fields.addEncoded(field.substring(0, eq), field.substring(eq + 1));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            body = fields.build();
        }
        if (body instanceof FormBody) {
            for (int i = 0; i < ((FormBody) body).size(); i++) {
                // Moved entries overwrite a map entry of the same name. Empty-valued ones are then
                // skipped by the loop below but stay in the map given to generatePrivacyString.
                if (PrivacyUtils.isPrivacyField(((FormBody) body).encodedName(i)) || TextUtils.isEmpty(((FormBody) body).encodedValue(i))) {
                    if (paramsMap != null) {
                        paramsMap.put(((FormBody) body).encodedName(i), ((FormBody) body).encodedValue(i));
                    }
                } else {
                    formBodyBuilder.addEncoded(((FormBody) body).encodedName(i), ((FormBody) body).encodedValue(i));
                }
            }
        }

        // The body order is kept original fields, then map entries, then X-Mifi-Key and
        // X-Mifi-Eps; a map key equal to a kept field's name yields two fields. A null map leaves
        // only the kept original fields.
        if (paramsMap != null) {
            for (String s : paramsMap.keySet()) {
                String value = paramsMap.get(s);
                if (PrivacyUtils.isPrivacyField(s) || TextUtils.isEmpty(value)) {
                    continue;
                }
                formBodyBuilder.add(s, value);
            }
            String aesKey = PrivacyUtils.generateAESKey();
            formBodyBuilder.add("X-Mifi-Key", PrivacyUtils.generateEnAESKey(PRIVACY_API_JR_PUBLIC_KEY_BASE64, aesKey));
            try {
                formBodyBuilder.add("X-Mifi-Eps", PrivacyUtils.generateEnPrivacyString(PrivacyUtils.generatePrivacyString(paramsMap), aesKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        requestBuilder.post(formBodyBuilder.build());
        return requestBuilder.build();
    }
}
