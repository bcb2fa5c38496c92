/*
 * Sends GET, form POST and multipart requests through one OkHttpClient, either blocking (returning
 * a Response) or queued (reporting to a Listener). Each public method first builds an okhttp
 * Request with a private builder. It then hands that Request to request for a synchronous call or
 * to async for an enqueued one. Both paths turn the okhttp reply into the shared Response shape
 * through buildResponse and close the reply afterwards. The single instance is created by
 * initialize and read by get, so initialize must run before get returns anything but null. For two
 * support hosts, multipart moves params into the query string and adds encrypted key and privacy
 * values.
 */
package com.xiaomi.jr.http;

import android.text.TextUtils;

import com.xiaomi.jr.common.AccountEnvironment;
import com.xiaomi.jr.common.http.ISimpleHttpRequest;
import com.xiaomi.jr.common.http.Listener;
import com.xiaomi.jr.common.http.Response;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.PrivacyUtils;
import com.xiaomi.jr.common.utils.Utils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** 跟WebHttpManager的区别是，这个类没有cookie机制 */
public class SimpleHttpRequest implements ISimpleHttpRequest {

    /**
     * Public key passed to PrivacyUtils.generateEnAESKey in multipart; a staging environment
     * selects the first value, otherwise the second.
     */
    private static final String PRIVACY_HELP_JR_PUBLIC_KEY_BASE64 = AccountEnvironment.STAGING
            ? "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA14I4nyDJUm5OFYrgCnmvfEFApUurhmInQd4Li89aAK7LjIbhrR1lmT0CifIylFKulr2GHX+wjFd/wof3RpF0pclnwNHKp5EBr0sWmKhoSPwZ71TT861bGr+mzbk6wGSBaGQALrT0shNoXO+Tuixs9UbKGUS4ZJfeJkNGMsr5nL9hBLigwFErytbTWFA/ZoTCar1LKsTavsILUKwhEQhgokHX4N41Z3jqF8m8ossOlIONtztdy/lTx4LgcxFYCUbFQLl2VDNQy/Esdm5liyMtGOJa/jVNu17nmPmWMmeUoz5XW6K8TS1fJlBnVn8AmbjuAGFU6V6mj8LSxHrHOnnkrwIDAQAB"
            : "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxmtkTJWS8pMVOR7yuxOEhRTB5EW8gxSZBK/F7JJbGKhKqMPpYrmrSD7jec2kb63HTZIuouSNAAor6Nc2kCimG6/B2FAhobA09ofEALveGb5QJkYuAym8AyLjaKbLJHDSCQ1fmt/3N+di/4PMl1l2QsgoQ2FH+H7isU5123RTXjcNUUA5fQ8s4obeZxMtMphxudGJ8NS+TxpP+x6j6Cl07XzZ7fSLQGTWYL0Mze+IY5uxrqHYBmepcCHeRphrFW2riR7iQwCAn0iitZG4CmFhkg+xlZPbjfUy8s+ce0IokGX51RwuSw+reebKVqBGv6Trh3rkJsGXjEZypNeukgb/kQIDAQAB";

    /**
     * Assigned only by initialize and null until then.
     */
    private static SimpleHttpRequest sInstance;
    /**
     * Shared by every sync and async call of this instance and built once in the constructor.
     */
    private OkHttpClient sOkHttpClient;

    /**
     * Besides the logging interceptor and certificate pins, no authenticator or redirect setting
     * is configured, unlike the client in WebHttpManager.
     */
    private SimpleHttpRequest(Map<String, String[]> certificatePins) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(MifiHttpLoggingInterceptor.get());
        HttpManager.addCertificatePins(builder, certificatePins);
        sOkHttpClient = builder.build();
    }

    /**
     * Enqueues the call on OkHttp's dispatcher and returns at once. A null listener means the
     * result is dropped.
     */
    private void async(Request request, final Listener listener) {
        sOkHttpClient
                .newCall(request)
                .enqueue(
                        new Callback() {
                            // Routes the shared Response to the listener: suc selects onSuccess,
                            // otherwise onFail, each receiving the body text or the error message.
                            private void processResponse(Response response) {
                                if (listener != null) {
                                    if (response.suc) {
                                        listener.onSuccess(response.result);
                                    } else {
                                        listener.onFail(response.result);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(
                                    @androidx.annotation.NonNull Call call, @androidx.annotation.NonNull IOException e) {
                                // Transport errors take the same route as HTTP replies, carrying
                                // only the exception message as the result.
                                Response response = new Response();
                                response.result = e.getMessage();
                                processResponse(response);
                            }

                            @Override
                            public void onResponse(@androidx.annotation.NonNull Call call,
                                    @androidx.annotation.NonNull okhttp3.Response response) throws IOException {
                                // The finally closes the okhttp reply even if a listener callback
                                // throws.
                                try {
                                    processResponse(buildResponse(response));
                                } finally {
                                    Utils.closeSafely(response);
                                }
                            }
                        });
    }

    /**
     * Builds a throwaway Request only to get a parsed HttpUrl builder. Both builders and the
     * options then go to BasicParamsInterceptor.injectParamsIntoUrl, which produces the returned
     * Request.
     */
    private Request buildGetRequest(String url, Map<String, String> options) {
        Request.Builder builder = new Request.Builder();
        HttpUrl.Builder urlBuilder = builder.url(url)
                .get()
                .build()
                .url()
                .newBuilder();
        return BasicParamsInterceptor.injectParamsIntoUrl(urlBuilder, builder, options);
    }

    private Request buildMultipartRequest(String url, Map<String, String> formParams, Map<String, byte[]> fileParams,
            Map<String, String> headers) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (formParams != null) {
            for (String key : formParams.keySet()) {
                String param = formParams.get(key);
                // Null or empty text values are skipped rather than sent as empty parts.
                if (!TextUtils.isEmpty(param)) {
                    builder.addPart(MultipartBody.Part.createFormData(key, null,
                            RequestBody.create(MediaType.parse("text/plain"), param)));
                }
            }
        }
        if (fileParams != null) {
            for (String key : fileParams.keySet()) {
                byte[] fileByte = fileParams.get(key);
                if (fileByte != null) {
                    // File parts get an empty filename and the octet-stream type; null byte arrays
                    // are skipped.
                    builder.addPart(MultipartBody.Part.createFormData(key, "", RequestBody.create(
                            MediaType.parse("application/octet-stream"), fileByte)));
                }
            }
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url)
                .post(builder.build());
        if (headers != null) {
            for (String key : headers.keySet()) {
                String header = headers.get(key);
                // Headers with null or empty values are left out.
                if (!TextUtils.isEmpty(header)) {
                    requestBuilder.addHeader(key, header);
                }
            }
        }
        return requestBuilder.build();
    }

    private Request buildPostRequest(String url, Map<String, String> params) {
        // Encoding params into the body is left to BasicParamsInterceptor.injectParamsIntoBody.
        return BasicParamsInterceptor.injectParamsIntoBody(null, new Request.Builder().url(url), params);
    }

    private Response buildResponse(okhttp3.Response response) {
        Response result = new Response();
        // Success needs a 2xx code and a body. If reading the body fails, suc is reset to false
        // and result holds the error message.
        if (response != null && response.isSuccessful() && response.body() != null) {
            result.suc = true;
            try {
                result.result = response.body().string();
            } catch (IOException e) {
                MifiLog.w("get okhttp response body fail, " + e.getMessage());
                result.suc = false;
                result.result = e.getMessage();
            }
        } else {
            // Example: a 404 reply gives suc false and the result "okhttp response fail: "
            // followed by the status message. A null reply ends the text with null.
            result.result = "okhttp response fail: " + (response != null ? response.message() : null);
        }
        return result;
    }

    /**
     * Returns null if initialize has not been called yet.
     */
    public static SimpleHttpRequest get() {
        return sInstance;
    }

    public static void initialize(Map<String, String[]> certificatePins) {
        // Each call replaces the instance and its client; references obtained earlier keep the old
        // client.
        sInstance = new SimpleHttpRequest(certificatePins);
    }

    /**
     * Blocks the calling thread until the reply is read. On IOException the fresh Response carries
     * only the exception message.
     */
    private Response request(Request request) {
        Response result = new Response();
        okhttp3.Response response = null;
        try {
            response = sOkHttpClient.newCall(request)
                    .execute();
            result = buildResponse(response);
        } catch (IOException e) {
            result.result = e.getMessage();
        } finally {
            Utils.closeSafely(response);
        }

        return result;
    }

    @Override
    public void getAsync(String url, Map<String, String> options, Listener listener) {
        async(buildGetRequest(url, options), listener);
    }

    @Override
    public Response multipart(String url, Map<String, String> params, Map<String, String> formParams,
            Map<String, byte[]> fileParams,
            Map<String, String> headers) {
        String finalUrl = url;
        // Only these two hosts take the query-string path below. For other hosts, params are
        // merged into the form body instead.
        String host = HttpUrl.parse(url).host();
        if ("support.example".equals(host) || "test.support.example".equals(host)) {
            HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
            if (params != null) {
                for (String key : params.keySet()) {
                    String param = params.get(key);
                    // 私密字段不放于Url上
                    if (PrivacyUtils.isPrivacyField(key)) {
                        // Private fields stay out of the plain query. The whole params map is
                        // still passed to generatePrivacyString below.
                        continue;
                    }
                    if (!TextUtils.isEmpty(param)) {
                        try {
                            builder.addQueryParameter(key, param);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A new AES key is generated per request. It encrypts the privacy string and is
                // itself sent encrypted with the public key above.
                final String aesPhoneSecretKey = PrivacyUtils.generateAESKey();
                // 加密后的AESKey 放到url query上
                builder.addQueryParameter("X-Mifi-Key",
                        PrivacyUtils.generateEnAESKey(PRIVACY_HELP_JR_PUBLIC_KEY_BASE64, aesPhoneSecretKey));
                // If building X-Mifi-Eps throws, the request still goes out with X-Mifi-Key but
                // without X-Mifi-Eps.
                try {
                    builder.addQueryParameter("X-Mifi-Eps",
                            PrivacyUtils.generateEnPrivacyString(PrivacyUtils.generatePrivacyString(params),
                                    aesPhoneSecretKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // When params is null, the URL is only rebuilt and no query parameters are added.
            finalUrl = builder.build()
                    .toString();
        } else if (formParams != null && params != null) {
            // Params are merged into the caller's formParams map in place, overwriting equal keys.
            // With no formParams map, params are not added.
            formParams.putAll(params);
        }
        return request(buildMultipartRequest(finalUrl, formParams, fileParams, headers));
    }

    @Override
    public void multipartAsync(String url, Map<String, String> params, Map<String, byte[]> fileParams,
            Map<String, String> headers, Listener listener) {
        // Unlike multipart, params go straight into the form body with no host-specific handling.
        async(buildMultipartRequest(url, params, fileParams, headers), listener);
    }

    @Override
    public Response post(String url, Map<String, String> params) {
        return request(buildPostRequest(url, params));
    }

    @Override
    public void postAsync(String url, Map<String, String> params, Listener listener) {
        async(buildPostRequest(url, params), listener);
    }

    @Override
    public Response get(String url, Map<String, String> options) {
        return request(buildGetRequest(url, options));
    }
}
