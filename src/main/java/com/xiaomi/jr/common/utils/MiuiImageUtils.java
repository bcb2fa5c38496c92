package com.xiaomi.jr.common.utils;

import android.net.Uri;

public class MiuiImageUtils {
    /**
     * The image server scales on request: the wanted width is added as the "w" query parameter,
     * e.g. https://img.example/a.png?w=120.
     */
    public static String getHttpUrl(String url, int imageSize) {
        if (url == null || imageSize <= 0) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("w", String.valueOf(imageSize)).build().toString();
    }
}
