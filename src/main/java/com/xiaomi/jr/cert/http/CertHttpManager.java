/*
 * Holds one OkHttpClient for the certification calls, built the first time getManager is called.
 * The application interceptor adds device-info parameters before the network interceptors run, so
 * the logged bodies and the recorded URLs include them. A 401 response goes to
 * ServiceTokenAuthenticator, and each network attempt, retries included, records a stats event
 * with its URL.
 */
package com.xiaomi.jr.cert.http;

import com.xiaomi.jr.account.XiaomiAccountCookieJar;
import android.content.Context;

import com.xiaomi.jr.common.utils.DeviceInfoHelper;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.stats.StatUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class CertHttpManager {

    private OkHttpClient mOkHttpClient;

    /**
     * Connect, read and write each time out after 90 seconds.
     */
    private static final int CONNECT_TIMEOUT = 90;
    private static final int READ_TIMEOUT = 90;
    private static final int WRITE_TIMEOUT = 90;

    private CertHttpManager(Context context) {
        mOkHttpClient = newOkHttpClient(context);
    }

    /**
     * Double-checked locking on the volatile instance; only the first caller's application context
     * is used, and later contexts are ignored.
     */
    public static CertHttpManager getManager(Context context) {
        if (gInstance == null) {
            synchronized (CertHttpManager.class) {
                if (gInstance == null) {
                    gInstance = new CertHttpManager(context.getApplicationContext());
                }
            }
        }
        return gInstance;
    }

    private OkHttpClient newOkHttpClient(Context context) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(
                message -> MifiLog.d(message));
        // BODY level logs request and response lines, headers and full bodies through MifiLog.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .authenticator(new ServiceTokenAuthenticator(context))
                .cookieJar(new XiaomiAccountCookieJar(context))
                .addInterceptor(new BasicParamsInterceptor(DeviceInfoHelper.getDeviceInfo(context)))
                .addNetworkInterceptor(interceptor)
                .addNetworkInterceptor(chain -> {
                    Request request = chain.request();
                    Map<String, String> params = new HashMap<>();
                    params.put("url", String.valueOf(request.url()));
                    StatUtils.recordCountEventV2(null, "CertHttpManager", params, null, false);
                    return chain.proceed(request);
                })
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    private static volatile CertHttpManager gInstance;
}
