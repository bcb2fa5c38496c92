package com.xiaomi.jr.common.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The device parameters sent with every request (BasicParamsInterceptor), from the installed
 * provider.
 */
public class DeviceInfoHelper {
    public interface DeviceInfoProvider {
        Map<String, String> getDeviceInfo(Context context);
    }

    private static DeviceInfoProvider sProvider;

    public static DeviceInfoProvider getProvider() {
        return sProvider;
    }

    public static void setProvider(DeviceInfoProvider provider) {
        sProvider = provider;
    }

    /** a copy of the provider's parameters; empty without a provider */
    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        if (sProvider != null && context != null) {
            Map<String, String> provided = sProvider.getDeviceInfo(context);
            if (provided != null) {
                info.putAll(provided);
            }
        }
        return info;
    }
}
