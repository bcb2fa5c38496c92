/*
 * AspectJ advice that changes TLS behaviour at woven call and execution sites. Calls to
 * SSLCertificateSocketFactory.getInsecure get the default, verifying factory instead.
 * checkServerTrusted implementations inside com.tencent.bugly packages are replaced by a check
 * against the platform trust managers. Neither advice calls proceed, so the intercepted code never
 * runs.
 */
package com.xiaomi.jr.common.utils;

import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.util.Log;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class HttpSecurityAspect {
    private static final String TAG = "HttpSecurityAspect";

    @Pointcut("call(javax.net.ssl.SSLSocketFactory android.net.SSLCertificateSocketFactory.getInsecure(..))")
    private void callSSLGetInsecure() {
    }

    @Around("callSSLGetInsecure()")
    public Object aroundCallSSLGetInsecure(ProceedingJoinPoint joinPoint) throws Throwable {
        // If reading the arguments fails, the timeout keeps whatever value was already assigned (0
        // if none) and the cache becomes null.
        int handshakeTimeoutMillis = 0;
        SSLSessionCache sslSessionCache = null;
        try {
            Object[] args = joinPoint.getArgs();
            handshakeTimeoutMillis = (int) args[0];
            sslSessionCache = (SSLSessionCache) args[1];
        } catch (Exception e) {
            Log.w(TAG, "Failed to get args in callSSLGetInsecure advice.", e);
            sslSessionCache = null;
        }
        // The same timeout and session cache are passed to getDefault, so only certificate
        // verification differs from the intercepted call.
        return SSLCertificateSocketFactory.getDefault(handshakeTimeoutMillis, sslSessionCache);
    }

    /**
     * The + matches every subtype of X509TrustManager, and within limits the match to code in
     * com.tencent.bugly and its subpackages.
     */
    @Pointcut("execution(void javax.net.ssl.X509TrustManager+.checkServerTrusted(..)) && within(com.tencent.bugly..*)")
    private void execCheckServerTrusted() {
    }

    @Around("execCheckServerTrusted()")
    public void aroundExecCheckServerTrusted(ProceedingJoinPoint joinPoint) throws Throwable {
        X509Certificate[] x509Certificates = null;
        String authTypes = null;
        try {
            Object[] args = joinPoint.getArgs();
            x509Certificates = (X509Certificate[]) args[0];
            authTypes = (String) args[1];
        } catch (Exception e) {
            // Unreadable arguments fall through to the checks below and are rejected
            Log.w(TAG, "Failed to get args in execCheckServerTrusted advice.", e);
        }

        // A null or empty chain is rejected with IllegalArgumentException rather than
        // CertificateException.
        if (x509Certificates == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("checkServerTrusted:x509Certificate array isnull");
            throw illegalArgumentException;
        }

        if (x509Certificates.length <= 0) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
            throw illegalArgumentException;
        }

        // Any non-empty auth type is accepted; the platform trust managers check it.
        if (authTypes == null || authTypes.isEmpty()) {
            CertificateException certificateException = new CertificateException("checkServerTrusted: AuthType is empty");
            throw certificateException;
        }
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
            // A null KeyStore makes the factory use the system default trust store.
            trustManagerFactory.init((KeyStore) null);
            // The chain must pass every trust manager returned. A manager that is not an
            // X509TrustManager throws ClassCastException, which is caught below and treated as a
            // rejection.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                ((X509TrustManager) trustManager).checkServerTrusted(x509Certificates, authTypes);
            }
        } catch (Exception e2) {
            // Every failure, including a plain rejection, is rethrown wrapped in a
            // CertificateException.
            CertificateException certificateException = new CertificateException(e2);
            throw certificateException;
        }
    }
}
