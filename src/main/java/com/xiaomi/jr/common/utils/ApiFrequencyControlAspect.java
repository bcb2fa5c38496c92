/*
 * Intercepts calls to several Android device, sensor and package APIs: some are answered with
 * fixed values without calling through, others go through invokeWithFrequency, which serves a
 * cached result for up to ten minutes per method name and argument list. Settings getString calls
 * are routed through getAndroidIdWithFrequency first. The cache map and its entries are shared by
 * all callers and guarded by the class lock of the synchronized method.
 */
package com.xiaomi.jr.common.utils;

import android.provider.Settings;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class ApiFrequencyControlAspect {

    private static final boolean DEBUG = false;

    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    private static final long CACHE_TIME = 10 * 60 * 1000;

    /**
     * Entries are created on first use and never removed, so the map grows by one entry per
     * distinct method name and argument list.
     */
    private static Map<String, ResultCache> sResultCacheMap = new HashMap<>();

    @Around("call(* android.hardware.SensorManager.getDefaultSensor(..))")
    public Object aroundCallGetDefaultSensor(ProceedingJoinPoint joinPoint) throws Throwable {
        return invokeWithFrequency(joinPoint);
    }


    @Around("call(java.lang.String android.telephony.TelephonyManager.getDeviceId(..))")
    public Object aroundCallGetDeviceId(ProceedingJoinPoint joinPoint) throws Throwable {
        // Returns an empty string without calling the real getDeviceId.
        return "";
    }

    @Around("call(java.lang.String android.telephony.TelephonyManager.getSubscriberId(..))")
    public Object aroundCallGetSubscriberId(ProceedingJoinPoint joinPoint) throws Throwable {
        return invokeWithFrequency(joinPoint);
    }

    @Around("call(java.lang.String android.telephony.TelephonyManager.getSimSerialNumber(..))")
    public Object aroundCallGetSimSerialNumber(ProceedingJoinPoint joinPoint) throws Throwable {
        return invokeWithFrequency(joinPoint);
    }

    @Around("call(java.lang.String android.provider.Settings.Secure.getString(..))")
    public Object aroundCallSecureGetString(ProceedingJoinPoint joinPoint) throws Throwable {
        return getAndroidIdWithFrequency(joinPoint);
    }

    @Around("call(java.lang.String android.provider.Settings.System.getString(..))")
    public Object aroundCallSystemGetString(ProceedingJoinPoint joinPoint) throws Throwable {
        return getAndroidIdWithFrequency(joinPoint);
    }

    @Around("call(* android.app.ApplicationPackageManager.getInstalledApplications(..))")
    public Object aroundCallGetInstalledApplications(ProceedingJoinPoint joinPoint) throws Throwable {
        return invokeWithFrequency(joinPoint);
    }

    @Around("call(* android.net.wifi.WifiInfo.getMacAddress(..))")
    public Object aroundCallGetMacAddress(ProceedingJoinPoint joinPoint) throws Throwable {
        // Returns this fixed address instead of the real one; the intercepted call never runs.
        return "02:00:00:00:00:00";
    }


    // Only the android_id lookup is throttled; other keys go straight through.
    private static Object getAndroidIdWithFrequency(final ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        boolean invokeDirectly = false;
        if (args != null) {
            // Settings getString takes a resolver and a name, so args[1] is the requested key.
            if (args.length == 2) {
                Object name = args[1];
                if (name instanceof String) {
                    invokeDirectly = TextUtils.equals((String)name, Settings.Secure.ANDROID_ID);
                }
            }
        }
        if (invokeDirectly) {
            return invokeWithFrequency(joinPoint);
        } else {
            return joinPoint.proceed(args);
        }
    }

    /**
     * The cache is keyed by method name and arguments, so only calls with equal arguments share one value.
     * An entry starts at time 0, so the first call always proceeds. If proceed throws, the entry
     * is left unchanged and the next call tries again. A null result is cached like any other.
     */
    public static synchronized Object invokeWithFrequency(final ProceedingJoinPoint joinPoint) throws Throwable {
        // For example getSubscriberId with no arguments gives the key "getSubscriberId[]";
        // deepToString also renders nested arrays by content.
        String signature = joinPoint.getSignature().getName() + Arrays.deepToString(joinPoint.getArgs());
        ResultCache resultCache = sResultCacheMap.get(signature);
        if (resultCache == null) {
            resultCache = new ResultCache();
            sResultCacheMap.put(signature, resultCache);
        }
        // With mLastUpdateTime at 0 the difference is the current epoch time, far above
        // CACHE_TIME; a value cached 9 minutes ago (540000 ms) is returned as is.
        if (System.currentTimeMillis() - resultCache.mLastUpdateTime > CACHE_TIME) {
            resultCache.mValue = joinPoint.proceed(joinPoint.getArgs());
            // The time is taken after proceed returns, so the ten minutes count from the end of
            // the real call.
            resultCache.mLastUpdateTime = System.currentTimeMillis();
            log("id=" + signature + ", newValue=" + resultCache.mValue + ", newTime=" + resultCache.mLastUpdateTime);
        } else {
            log("id=" + signature + ", cacheValue=" + resultCache.mValue + ", cacheTime=" + resultCache.mLastUpdateTime);
        }
        return resultCache.mValue;
    }

    public static class ResultCache {
        Object mValue;
        long mLastUpdateTime;

        private ResultCache() {
        }
    }

    private static void log(String message) {
        if (DEBUG) {
            MifiLog.i("ApiFrequencyControlAspect", message);
        }
    }

}
