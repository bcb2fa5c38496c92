/*
 * Checks for and requests launcher pinned shortcuts whose action is a view intent for a URL.
 */
package com.xiaomi.jr.common.utils;

import W.q0_2;
import W.x_2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

/**
 * Utils class for pin shortcut.
 */
public class ShortcutUtils {

    /**
     * Returns {@code true} if a pinned shortcut exists with the given ID.
     */
    public static boolean isShortcutExists(Context context, String id) {
        // Pinned shortcuts through ShortcutManager need API 25 (N_MR1); older devices and a
        // missing service both report no shortcut.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return false;
        ShortcutManager sm = context.getSystemService(ShortcutManager.class);
        if (sm == null) return false;
        for (ShortcutInfo si : sm.getPinnedShortcuts()) {
            // Matching is by id only, so labels, icon and intent of an existing shortcut are
            // ignored.
            if (TextUtils.equals(id, si.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests a pinned shortcut that opens the given URL.
     */
    public static boolean requestShortcut(Context context, String url, String id, IconCompat iconRes, String shortLabel, String longLabel) {
        // The url is not checked here, so a malformed one still builds an intent and only fails
        // when tapped.
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The chained calls take the id, short label, long label, icon and view intent, and the id
        // is the one isShortcutExists looks for.
        x_2 pinShortcutInfo =
                new x_2.b_2(context, id)
                        .o(shortLabel)
                        .u(longLabel)
                        .j(iconRes)
                        .k(viewIntent)
                        .c();
        return q0_2.y(context, pinShortcutInfo, null);
    }
}
