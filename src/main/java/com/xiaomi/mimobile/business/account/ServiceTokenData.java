/*
 * Plain holder for a service-token lookup result. loginSystemAccount reads intent when errorCode
 * is ERROR_USER_INTERACTION_NEEDED.
 */
package com.xiaomi.mimobile.business.account;

import android.content.Intent;

import com.xiaomi.passport.servicetoken.ServiceTokenResult;

public class ServiceTokenData {
    public String serviceToken;
    public String cUserId;
    public String security;
    public Intent intent;
    public ServiceTokenResult.ErrorCode errorCode;
}
