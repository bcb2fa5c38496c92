/*
 * AspectJ around-advice on okhttp3.Cache.key(HttpUrl) that swaps the URL argument for
 * CacheUtils.calculateCacheUrl(url), so HTTP cache entries are keyed by that derived URL.
 */
package com.xiaomi.jr.http;

import com.xiaomi.jr.http.utils.CacheUtils;

import okhttp3.HttpUrl;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class CacheAspect {
    @Around("execution(public java.lang.String okhttp3.Cache.key(okhttp3.HttpUrl)) && args(url)")
    public Object aroundKeyMethod(ProceedingJoinPoint joinPoint, HttpUrl url) throws Throwable {
        Object[] args = joinPoint.getArgs();
        args[0] = CacheUtils.calculateCacheUrl(url);
        return joinPoint.proceed(args);
    }
}
