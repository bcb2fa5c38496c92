package com.xiaomi.jr.deeplink;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.jr.common.utils.MifiLog;

public class DeeplinkUtils {
    /** opens through the configured route; without one, as an external url */
    public static boolean openDeeplink(Activity activity, String title, String deeplink) {
        DeeplinkConfig.RouteBuilder builder = DeeplinkConfig.getDefaultRouteBuilder();
        DeeplinkPolicy.Target target = builder == null ? null : builder.build(deeplink);
        if (target instanceof DeeplinkPolicy.CustomTarget) {
            DeeplinkPolicy.CustomTarget custom = (DeeplinkPolicy.CustomTarget) target;
            Intent intent = new Intent()
                    .putExtra("url", custom.url != null ? custom.url : deeplink)
                    .putExtra("fallback", custom.fallback)
                    .putExtra("title", title);
            custom.handler.handle(activity, intent);
            return true;
        }
        return openExternalUrl(activity, deeplink, null);
    }

    /** opens the url with the app that handles it, else the fallback; false when neither opens */
    public static boolean openExternalUrl(Context context, String url, String fallback) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            MifiLog.w("DeeplinkUtils", "no app opens " + url);
            return !TextUtils.isEmpty(fallback) && openExternalUrl(context, fallback, null);
        }
    }
}
