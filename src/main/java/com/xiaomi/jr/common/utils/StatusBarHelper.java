/*
 * Lays content out behind the status bar and picks light or dark status bar icons via decor view
 * system UI flags.
 */
package com.xiaomi.jr.common.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public class StatusBarHelper {

    public static void setStatusBarMode(Activity activity, boolean lightMode) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        // Layout flags are always added, so content extends under the status bar in either mode.
        setSystemUiVisibility(window, View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, true);
        setSystemUiVisibility(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, lightMode);
    }

    private static void setSystemUiVisibility(Window window, int visibility, boolean isAdded) {
        int originVisibility = window.getDecorView().getSystemUiVisibility();
        // Other bits survive: flags 0x0500 with visibility 0x2000 become 0x2500 when added and
        // 0x0500 when cleared.
        int newVisibility = isAdded ? originVisibility | visibility : originVisibility & ~visibility;
        window.getDecorView().setSystemUiVisibility(newVisibility);
    }
}
