/*
 * Makes a URL in text tappable, drawing it in the link color without an underline. On click, it
 * looks up the activity for the tapped view and opens the URL as a deeplink through DeeplinkUtils.
 */
package com.xiaomi.jr.richtext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaomi.jr.deeplink.DeeplinkUtils;

/**
 * URLSpan without underline.
 */
@SuppressLint("ParcelCreator")
public class NoUnderlineURLSpan extends URLSpan {

    public NoUnderlineURLSpan(String url) {
        super(url);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        Activity activity = ViewContextHelper.getAvailableActivity(widget);
        // If no activity is found, the click opens nothing, but it is still tracked below.
        if (activity != null) {
            DeeplinkUtils.openDeeplink(activity, null, getURL());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
