/*
 * Intercepts calls to LocationManager.getLastKnownLocation and WifiManager.getConnectionInfo and
 * routes each through ApiFrequencyControlAspect.invokeWithFrequency instead of letting them run
 * directly. Location results also have their coordinates passed to CustomizedSnippets before the
 * same object is returned to the caller.
 */
package com.xiaomi.jr.common.utils;

import android.location.Location;

import com.xiaomi.jr.common.CustomizedSnippets;

import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class LocationProxyAspect {

    @Around("call(android.location.Location android.location.LocationManager"
            + ".getLastKnownLocation(..))")
    public Object aroundCallGetLastKnownLocation(ProceedingJoinPoint joinPoint)
            throws Throwable {
        Object object = ApiFrequencyControlAspect.invokeWithFrequency(joinPoint);
        // A null result fails this check, so no coordinates are passed on.
        if (object instanceof Location) {
            Location location = (Location) object;
            // For example, latitude 39.9 and longitude 116.4 become the string "39.9 116.4".
            CustomizedSnippets.invoke(5,
                    location.getLatitude() + " " + location.getLongitude());
        }
        return object;
    }

    /**
     * Calls made anywhere beneath a method annotated PassFrequencyControl are excluded by the
     * cflow clause and run unadvised.
     */
    @Around("call(android.net.wifi.WifiInfo android.net.wifi.WifiManager"
            + ".getConnectionInfo()) && !cflow(execution(@com.xiaomi.jr.common.opt"
            + ".PassFrequencyControl * *(..)))")
    public Object aroundCallGetConnectionInfo(ProceedingJoinPoint joinPoint)
            throws Throwable {
        return ApiFrequencyControlAspect.invokeWithFrequency(joinPoint);
    }
}
