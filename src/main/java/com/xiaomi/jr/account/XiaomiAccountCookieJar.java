package com.xiaomi.jr.account;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookies of the account services: a request to a service in XiaomiServices carries the signed-in
 * account's serviceToken and cUserId; cookies the servers set are kept per host for this run.
 * A service's "ph" token is left for PostHintInterceptor on the calling thread.
 */
public class XiaomiAccountCookieJar implements CookieJar {
    public static final ThreadLocal<Pair<String, String>> sThreadLocalPh = new ThreadLocal<>();
    private final ConcurrentHashMap<String, List<Cookie>> mServerCookies = new ConcurrentHashMap<>();

    public XiaomiAccountCookieJar(Context context) {
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = new ArrayList<>();
        List<Cookie> old = mServerCookies.get(url.host());
        if (old != null) {
            for (Cookie c : old) {
                boolean replaced = false;
                for (Cookie n : cookies) {
                    replaced |= n.name().equals(c.name());
                }
                if (!replaced) kept.add(c);
            }
        }
        kept.addAll(cookies);
        mServerCookies.put(url.host(), kept);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        List<Cookie> stored = mServerCookies.get(url.host());
        if (stored != null) {
            for (Cookie c : stored) {
                if (c.expiresAt() > now && c.matches(url)) result.add(c);
            }
        }
        XiaomiService service = XiaomiAccountManager.findService(url.toString());
        if (service != null) {
            Bundle tokens = XiaomiAccountManager.get().getServiceToken(service.serviceId);
            if (tokens != null) {
                result.add(cookie(url, "serviceToken", tokens.getString("serviceToken")));
                String cUserId = tokens.getString("cUserId");
                if (cUserId != null) result.add(cookie(url, "cUserId", cUserId));
                String ph = tokens.getString("ph");
                if (ph != null) sThreadLocalPh.set(new Pair<>(service.serviceId + "_ph", ph));
            }
        }
        return result;
    }

    private static Cookie cookie(HttpUrl url, String name, String value) {
        return new Cookie.Builder().domain(url.host()).path("/").name(name).value(value).build();
    }
}
