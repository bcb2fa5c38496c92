/*
 * Handles 401 responses for the certification client by asking the account manager to reset the
 * account info for the failed URL. If that returns non-null, the same request is rebuilt and sent
 * again, letting the cookie jar supply refreshed cookies. Otherwise it returns null, and OkHttp
 * hands the 401 response to the caller.
 */
package com.xiaomi.jr.cert.http;

import android.content.Context;

import com.xiaomi.jr.account.XiaomiAccountManager;
import com.xiaomi.jr.common.opt.UncheckedException;
import com.xiaomi.jr.common.utils.MifiLog;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class ServiceTokenAuthenticator implements Authenticator {

    private static final String TAG = "CertHttp";
    private Context mContext;

    public ServiceTokenAuthenticator(Context context) {
        // Keeps the application context rather than the caller's context.
        this.mContext = context.getApplicationContext();
    }

    @Override
    @UncheckedException
    public Request authenticate(Route route, Response response) throws IOException {
        String failedUrl = response.request().url().toString();
        MifiLog.w(TAG, "401 received, url=" + failedUrl);
        // The tag "idcard_verifier_401" is passed along with the failed URL; a non-null result is
        // taken as a successful refresh.
        if (XiaomiAccountManager.get().resetAccountInfo(mContext, failedUrl, "idcard_verifier_401") != null) {
            MifiLog.i(TAG, "token refreshed, retry request");
            // The request is rebuilt unchanged, so any new credentials come only from the cookie
            // jar when OkHttp sends it again.
            return response.request().newBuilder().build();
        } else {
            MifiLog.w(TAG, "token refresh failed, abort");
            return null;
        }
    }

}
