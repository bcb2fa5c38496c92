package com.xiaomi.jr.idcardverifier.utils;

import com.xiaomi.jr.cert.util.CertConstants;

/**
 * The identity server's ID-card endpoints: v2 with the Xiaomi account, v3 without one (as the face
 * endpoints).
 */
public class VerifyConstants {
    public static final String URL_GET_PERMISSION = CertConstants.URL_BASE + "idcard/v2/getPermissionSDK";
    public static final String URL_NO_ACCOUNT_GET_PERMISSION = CertConstants.URL_BASE + "idcard/v3/getPermissionSDK";
    public static final String URL_GET_ROUTE = CertConstants.URL_BASE + "idcard/v2/getRouteSDK";
    public static final String URL_NO_ACCOUNT_GET_ROUTE = CertConstants.URL_BASE + "idcard/v3/getRouteSDK";
    public static final String URL_COMMIT_IDCARD = CertConstants.URL_BASE + "idcard/v2/commitSDK";
    public static final String URL_NO_ACCOUNT_COMMIT_IDCARD = CertConstants.URL_BASE + "idcard/v3/commitSDK";
}
