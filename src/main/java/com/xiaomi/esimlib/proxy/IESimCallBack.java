package com.xiaomi.esimlib.proxy;

import androidx.annotation.NonNull;

/**
 * Receives eSIM operation failures; both string arguments are declared non-null.
 */
public interface IESimCallBack {

    /**
     * On error occur.
     *
     * @param event        the client event
     * @param errorCode    the error code
     * @param errorMessage the error message
     */
    void onError(@NonNull String event, int errorCode, @NonNull String errorMessage);

}
