package com.xiaomi.jr.common.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Device parameters read from the system; country and androidId are privacy fields, which
 * BasicParamsInterceptor sends only encrypted.
 */
public class DefaultDeviceInfoProvider implements DeviceInfoHelper.DeviceInfoProvider {
    @Override
    public Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        info.put("deviceId", Client.getDeviceId(context));
        info.put("model", Build.MODEL);
        info.put("brand", Build.BRAND);
        info.put("os", "android");
        info.put("osVersion", String.valueOf(Build.VERSION.SDK_INT));
        info.put("lang", Locale.getDefault().toString());
        info.put("pkg", context.getPackageName());
        info.put("appVersion", String.valueOf(AppUtils.getVersionCode(context)));
        info.put("country", Locale.getDefault().getCountry());
        info.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        return info;
    }
}
