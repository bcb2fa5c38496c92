package com.xiaomi.jr.common.utils;

import android.net.Uri;

import com.xiaomi.jr.common.AccountEnvironment;

public class MifiHostsUtils {
    /** the url as given, or in staging with the host prefixed "staging-" */
    public static String getEnvBaseUrl(String url) {
        if (!AccountEnvironment.STAGING || url == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        return uri.buildUpon().authority("staging-" + uri.getEncodedAuthority()).build().toString();
    }
}
