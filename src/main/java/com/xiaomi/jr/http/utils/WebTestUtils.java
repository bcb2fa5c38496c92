/*
 * Probes a URL once without following redirects and reports what came back as a string map, which
 * is useful for spotting responses that differ from what the server should send. checkHijack
 * records only the status code and, for a 3xx answer, the Location header.
 * checkHijackIgnoreSslError builds a TLS context with a permissive trust manager for HTTPS
 * connections, then records the status, all response headers and the body text. Both methods catch
 * every exception, log it and store its text under "error", so callers always get a map and never
 * a throw; a failed map may hold "error" alone, or "code" together with "error".
 */
package com.xiaomi.jr.http.utils;

import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class WebTestUtils {

    /**
     * Returns "code" plus, for 3xx answers, "redirect"; e.g. a 302 with a Location header gives
     * {code=302, redirect=<that header>}, a 200 gives only code, and a malformed URL gives only
     * error.
     */
    public static Map<String, String> checkHijack(String url) {
        Map<String, String> map = new HashMap<>();
        HttpURLConnection conn = null;

        try {
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            // Redirects are switched off so that a 3xx reaches the caller as is, instead of being
            // replaced by the status of the page it points to.
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);

            int responseCode = conn.getResponseCode();
            map.put("code", String.valueOf(responseCode));
            // getHeaderField returns null when the header is absent, so "redirect" can map to
            // null.
            if (responseCode >= 300 && responseCode < 400) {
                map.put("redirect", conn.getHeaderField("Location"));
            }
        } catch (Exception e) {
            MifiLog.e("Failed to check url hijack: " + e);
            map.put("error", e.toString());
        } finally {
            // conn stays null when URL parsing or openConnection throws, hence the guard.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return map;
    }

    public static Map<String, String> checkHijackIgnoreSslError(String url) {
        Map<String, String> map = new HashMap<>();
        HttpURLConnection conn = null;

        InputStream is = null;
        BufferedReader br = null;
        try {
            // Accepts every server certificate, so SSL errors do not stop the check
            TrustManager[] trustAllCerts = new TrustManager[] {new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType)
                        throws CertificateException {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[] {};
                }
            }};

            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());

            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            // Plain http URLs give a non-HTTPS connection that keeps the default socket factory;
            // the TLS context is still built beforehand, so a failure there ends even an http
            // check in the catch.
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(sc.getSocketFactory());
            }
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);

            int responseCode = conn.getResponseCode();
            map.put("code", String.valueOf(responseCode));
            map.put("resHeader", String.valueOf(conn.getHeaderFields()));

            is = conn.getInputStream();
            br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line terminators, so the stored content is every line joined with no
            // separators.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            map.put("resContent", sb.toString());
        } catch (Exception e) {
            MifiLog.e("Failed to check url hijack: " + e);
            map.put("error", e.toString());
        } finally {
            // The reader is closed before the stream it wraps; either may still be null here if an
            // earlier step threw.
            Utils.closeSafely(br);
            Utils.closeSafely(is);

            if (conn != null) {
                conn.disconnect();
            }
        }
        return map;
    }
}
