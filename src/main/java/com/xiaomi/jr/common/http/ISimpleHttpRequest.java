package com.xiaomi.jr.common.http;

import java.util.Map;

/**
 * Plain HTTP calls the jr libraries make through the host's client.
 */
public interface ISimpleHttpRequest {
    Response get(String url, Map<String, String> options);

    void getAsync(String url, Map<String, String> options, Listener listener);

    Response post(String url, Map<String, String> params);

    void postAsync(String url, Map<String, String> params, Listener listener);

    Response multipart(String url, Map<String, String> params, Map<String, String> formParams,
                       Map<String, byte[]> fileParams, Map<String, String> headers);

    void multipartAsync(String url, Map<String, String> params, Map<String, byte[]> fileParams,
                        Map<String, String> headers, Listener listener);
}
