/*
 * Base callback for requests whose result is a MiFiResponse. A response that arrived successfully
 * is split again by the result's own success flag and sent to onSuccess or onFailure. The default
 * onFailure only logs the code, error and result.
 */
package com.xiaomi.jr.http;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.http.model.MiFiResponse;

import Ha.c_2;

/**
 * 网络请求回调抽象基类
 * <p>
 * 约定所有业务请求均返回{@link MiFiResponse}及其子类
 */
public abstract class MifiHttpCallback<T extends MiFiResponse> extends HttpCallback<T> {

    public MifiHttpCallback(Fragment fragment) {
        super(fragment);
    }

    public MifiHttpCallback(Activity activity) {
        super(activity);
    }

    @Override
    public void handleSuccessfulResponse(c_2<T> codec, T result) {
        if (result.getSuccess()) {
            onSuccess(result);
        } else {
            // The business error code and message come from the result itself, and a new Throwable
            // is passed because no exception was thrown.
            onFailure(result.getCode(), result.getError(), result, new Throwable());
        }
    }

    @Override
    public void onFailure(int errorCode, String error, T result, Throwable t) {
        MifiLog.e("request failure: code=" + errorCode + ", error=" + error + ", result=" + result);
    }
}
