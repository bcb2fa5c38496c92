package com.xiaomi.jr.common.utils;

/**
 * Receives the result of an asynchronous call.
 */
public interface Callback<T> {
    void onResult(T result);
}
