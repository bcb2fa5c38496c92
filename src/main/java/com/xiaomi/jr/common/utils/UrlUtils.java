package com.xiaomi.jr.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.jr.common.StatParams;
import com.xiaomi.jr.common.opt.UncheckedException;

import androidx.annotation.NonNull;

/**
 * Static helpers that read and rewrite URL query parameters through android.net.Uri, plus checks
 * on URL shape.
 */
public class UrlUtils {

    /**
     * @param url common url
     * @return url with postfix "from=xxx" appended if "from" param is absent
     */
    public static String appendFromParameter(String url) {
        return appendQueryParameter(url, "from", StatParams.getFrom());
    }

    /**
     * Use append query params of orig url to new url. If current query params exist in orig url, use orig value
     *
     * @param origUrl url to be copied
     * @param url url to get copied with query params
     * @return url with query params copied
     */
    public static String appendOrUpdateAllQueries(@NonNull String origUrl, @NonNull String url) {
        Uri origUri = Uri.parse(origUrl);

        try {
            for (String param : origUri.getQueryParameterNames()) {
                // Values from origUrl replace same-named ones in url. Only the first value of each
                // name in origUrl is copied.
                url = appendQueryParameter(url, param, origUri.getQueryParameter(param), true);
            }
        } catch (Exception e) {
            // Any failure is rethrown with origUrl attached. One example is an opaque origUrl such
            // as "mailto:x", which has no query parameter names.
            throw new UnsupportedOperationException(e.getMessage() + " - origUrl: " + origUrl);
        }

        return url;
    }

    /**
     * @param url common url
     * @param param param to add
     * @param value param value
     * @return url with postfix "param=value" appended if "param" param is absent
     */
    public static String appendQueryParameter(@NonNull String url, @NonNull String param, @NonNull String value) {
        // An empty param or value leaves url unchanged.
        if (TextUtils.isEmpty(param) || TextUtils.isEmpty(value)) {
            return url;
        }

        try {
            Uri uri = Uri.parse(url);
            // A parameter that is present with an empty value, as in "a=", counts as present and
            // is not appended.
            if (null == uri.getQueryParameter(param)) {
                uri = uri.buildUpon().appendQueryParameter(param, value).build();
            }
            return uri.toString();
        } catch (Exception e) {
            MifiLog.e("Exception throws " + e + ", url = " + url);
            return url;
        }
    }

    public static String clearQuery(String url) {
        if (url == null) {
            return null;
        }

        // A null url gives null. The fragment is kept.
        return Uri.parse(url).buildUpon().clearQuery().build().toString();
    }

    public static String clearQueryAndFragment(@NonNull String url) {
        return Uri.parse(url).buildUpon().fragment(null).clearQuery().build().toString();
    }

    public static boolean getBooleanQueryParameter(String url, String param, boolean defaultValue) {
        try {
            if (TextUtils.isEmpty(url)) {
                return defaultValue;
            }
            // A value of "false" or "0", in any case, gives false, and any other value gives true.
            // An absent parameter gives defaultValue.
            return Uri.parse(url).getBooleanQueryParameter(param, defaultValue);
        } catch (Exception e) {
            MifiLog.e(e.getMessage());
        }
        return defaultValue;
    }

    public static String getBaseUrl(@NonNull String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost() + '/';
    }

    /**
     * @return from value or null if non-existed
     */
    public static String getFromValue(String url) {
        return getQueryParameter(url, "from");
    }

    /**
     * convert mifi.resource uri to android.resource uri
     *
     * @param url mifi.resource uri
     * @param context context
     * @param imageSize imageSize
     * @return convert mifi.resource uri to android.resource uri
     */
    public static String getImageUrl(String url, Context context, int imageSize) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Uri imageUri = Uri.parse(url);
        if (TextUtils.equals(imageUri.getScheme(), "mifi.resource")) {
            String host = imageUri.getAuthority();
            if (TextUtils.equals(host, "image")) {
                host = "drawable";
            }

            return String.format("android.resource://%s/%s/%s",
                    context.getPackageName(),
                    host,
                    imageUri.getPath().substring(1));
        } else if (TextUtils.equals(imageUri.getScheme(), "miuifile")) {
            return MiuiImageUtils.getHttpUrl(url, imageSize);
        }
        return url;
    }

    @UncheckedException
    public static String getQueryParameter(String url, String params) {
        Uri uri = Uri.parse(url);
        // Opaque URIs such as "mailto:x" return null, because Uri cannot read a query from them.
        if (uri.isOpaque()) {
            return null;
        }
        return uri.getQueryParameter(params);
    }

    public static boolean isSecureWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty url counts as secure. Any scheme other than http or https does not.
            return true;
        }
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        int authBeg = url.indexOf("://") + 3;
        int authEnd = -1;
        for (char end : new char[] {'/', '#', '?'}) {
            int idx = url.indexOf(end, authBeg);
            if (idx > 0 && (authEnd < 0 || idx < authEnd)) {
                authEnd = idx;
            }
        }
        String auth = url.substring(authBeg, authEnd < 0 ? url.length() : authEnd);
        // The authority is rejected if it holds '@' (userinfo) or a backslash, since either can
        // make parsers disagree on the host.
        return !(auth.contains("@") || auth.contains("\\"));
    }

    /**
     * Checks if url is standard: its fragment must not contain '?' or '#' and its query must not contain '?'.
     * Opaque urls count as standard.
     *
     * @param url url
     * @return return true if url is standard
     */
    public static boolean isStandardUrl(String url) {
        if (url == null) {
            return false;
        }

        Uri uri = Uri.parse(url);
        // Opaque URIs have no fragment or query to check, so they count as standard.
        if (uri.isOpaque()) {
            return true;
        }

        String fragment = uri.getFragment();
        if (fragment != null) {
            if (fragment.contains("?")) {
                MifiLog.w("Non-standard url: " + url + ". Reason: fragment " + fragment + " contains '?'");
                return false;
            } else if (fragment.contains("#")) {
                MifiLog.w("Non-standard url: " + url + ". Reason: fragment " + fragment + " contains '#'");
                return false;
            }
        }

        String query = uri.getQuery();
        if (query != null) {
            if (query.contains("?")) {
                MifiLog.w("Non-standard url: " + url + ". Reason: query " + query + " contains '?'");
                return false;
            }
        }

        return true;
    }

    public static boolean isTrustedEntryUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(context.getPackageName());
        intent.setData(Uri.parse(url));

        // The url passes only if an activity in this app's own package handles ACTION_VIEW for it.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            MifiLog.w("Arbitrary url attack has been prevented.");
            return false;
        }

        return true;
    }

    public static String removeQueryParam(@NonNull String url, String param) {
        Uri uri = Uri.parse(url);
        String queryValue = uri.getQueryParameter(param);
        // An absent param returns url untouched.
        if (queryValue == null) {
            return url;
        }

        // The query is rebuilt from scratch. Only the first value of each remaining name survives,
        // so repeated keys collapse to one.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        try {
            for (String key : uri.getQueryParameterNames()) {
                if (TextUtils.equals(key, param)) {
                    continue;
                }
                builder.appendQueryParameter(key, uri.getQueryParameter(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.build().toString();
    }

    public static String replaceBaseUrl(@NonNull String url, @NonNull String newBaseUrl) {
        Uri originUri = Uri.parse(url);
        Uri newBaseUri = Uri.parse(newBaseUrl);
        return originUri.buildUpon()
                .scheme(newBaseUri.getScheme())
                .authority(newBaseUri.getAuthority())
                .build().toString();
    }

    /**
     * Appends "param=value" to url. If rewrite is true an existing value of param is replaced,
     * otherwise an existing value is kept.
     */
    public static String appendQueryParameter(@NonNull String url, @NonNull String param, @NonNull String value, boolean rewrite) {
        if (TextUtils.isEmpty(param) || TextUtils.isEmpty(value)) {
            return url;
        }

        try {
            if (rewrite) {
                // The old value is removed before the new one is appended, so the url ends up with
                // a single occurrence, placed last.
                url = removeQueryParam(url, param);
                return Uri.parse(url).buildUpon().appendQueryParameter(param, value).build().toString();
            } else {
                Uri uri = Uri.parse(url);
                if (null == uri.getQueryParameter(param)) {
                    uri = uri.buildUpon().appendQueryParameter(param, value).build();
                }
                return uri.toString();
            }
        } catch (Exception e) {
            MifiLog.e("Exception throws " + e + ", url = " + url);
            return url;
        }
    }
}
