/*
 * Builds and holds an OkHttpClient for account-authenticated web traffic, together with a regex of
 * the pinned hostnames. Builder collects host-to-pins entries, and build passes them to the
 * private constructor, which derives both the client and the pattern from the same map. A built
 * manager becomes global only through setSingletonInstance, and getManager returns null until
 * then.
 */
package com.xiaomi.jr.http;

import com.xiaomi.jr.account.XiaomiAccountCookieJar;
import com.xiaomi.jr.cert.http.ServiceTokenAuthenticator;
import android.content.Context;

import com.xiaomi.jr.common.utils.MifiLog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class WebHttpManager {

    private OkHttpClient mOkHttpClient;

    /**
     * Declared volatile so that getManager, which is not synchronized, sees the value written by
     * setSingletonInstance.
     */
    private static volatile WebHttpManager gInstance = null;
    /**
     * Null when no pins were given.
     */
    private Pattern mUrlPattern;

    public static class Builder {
        private Context context;
        private Map<String, String[]> certificatePins = new HashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Adding the same host again replaces its earlier pins.
         */
        public Builder addCertificatePins(String host, String[] pins) {
            certificatePins.put(host, pins);
            return this;
        }

        public WebHttpManager build() {
            return new WebHttpManager(context, certificatePins);
        }
    }

    private Pattern composeUrlPattern(Map<String, String[]> certificatePins) {
        String pattern = null;

        if (certificatePins != null) {
            for (String hostname : certificatePins.keySet()) {
                // Escapes dots and turns * into .*, so *.example.com becomes .*\.example\.com.
                // Hosts are joined with |, and the pattern has no anchors.
                String httpsHostname = hostname.replace(".", "\\.").replace("*", ".*");
                if (pattern == null) {
                    pattern = httpsHostname;
                } else {
                    pattern += "|" + httpsHostname;
                }
            }
        }
        return pattern != null ? Pattern.compile(pattern) : null;
    }

    public static WebHttpManager getManager() {
        return gInstance;
    }

    private static OkHttpClient newOkHttpClient(Context context, Map<String, String[]> certificatePins) {
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor(message -> MifiLog.d(message));
        // BODY level logs full request and response bodies through MifiLog.d.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder
                .authenticator(new ServiceTokenAuthenticator(context))
                .cookieJar(new XiaomiAccountCookieJar(context))
                .addNetworkInterceptor(loggingInterceptor)
                .followRedirects(false);
        HttpManager.addCertificatePins(builder, certificatePins);
        return builder.build();
    }

    public static synchronized void setSingletonInstance(WebHttpManager manager) {
        gInstance = manager;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Pattern getUrlPattern() {
        return mUrlPattern;
    }

    private WebHttpManager(Context context, Map<String, String[]> certificatePins) {
        mOkHttpClient = newOkHttpClient(context, certificatePins);
        mUrlPattern = composeUrlPattern(certificatePins);
    }
}
