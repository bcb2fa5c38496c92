package com.xiaomi.jr.common.http;

public interface Listener {
    void onSuccess(String result);

    void onFail(String error);
}
