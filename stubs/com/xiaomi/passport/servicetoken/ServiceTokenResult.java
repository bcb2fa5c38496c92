// Stand-in for the Xiaomi account SDK (com.xiaomi.passport, not served): the answer to a
// service-token request.
package com.xiaomi.passport.servicetoken;

import android.content.Intent;

public class ServiceTokenResult {
    public enum ErrorCode {
        ERROR_NONE, ERROR_UNKNOWN, ERROR_CANCELLED, ERROR_USER_INTERACTION_NEEDED, ERROR_IOERROR, ERROR_AUTHENTICATOR_ERROR
    }

    public final String sid;
    public final ErrorCode errorCode;
    public final String serviceToken;
    public final String security;
    public final String userId;
    public final String cUserId;
    public final Intent intent;
    public final String errorMessage;

    public ServiceTokenResult(String sid, ErrorCode errorCode, String serviceToken, String security,
            String userId, String cUserId, Intent intent, String errorMessage) {
        this.sid = sid;
        this.errorCode = errorCode;
        this.serviceToken = serviceToken;
        this.security = security;
        this.userId = userId;
        this.cUserId = cUserId;
        this.intent = intent;
        this.errorMessage = errorMessage;
    }
}
