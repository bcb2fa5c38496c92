/*
 * Keeps a process-wide, thread-safe registry of XiaomiService entries keyed by base URL; both add
 * methods write the same map that the lookup and collection methods read.
 */
package com.xiaomi.jr.account;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A utility to manage {@link XiaomiService}, keyed by base URL.
 */

public class XiaomiServices {

    private static final ConcurrentHashMap<String, XiaomiService> sXiaomiServiceMap
            = new ConcurrentHashMap<>();

    public static void addXiaomiService(
            String baseUrl,
            String serviceId,
            String loginPath) {
        String webloginUrl = baseUrl + loginPath;
        XiaomiService service = new XiaomiService(baseUrl, serviceId, webloginUrl);
        sXiaomiServiceMap.put(baseUrl, service);
    }

    public static XiaomiService getService(String baseUrl) {
        return sXiaomiServiceMap.get(baseUrl);
    }

    public static Collection<XiaomiService> getServices() {
        return sXiaomiServiceMap.values();
    }

    public static void addXiaomiService(XiaomiService xiaomiService) {
        // An entry with a base URL already present replaces the earlier one.
        sXiaomiServiceMap.put(xiaomiService.baseUrl, xiaomiService);
    }
}
