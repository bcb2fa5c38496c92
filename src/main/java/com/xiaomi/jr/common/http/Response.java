package com.xiaomi.jr.common.http;

/**
 * The outcome of a simple HTTP request: suc for a 2xx answer, result the body (or the error).
 */
public class Response {
    public boolean suc;
    public String result;
}
