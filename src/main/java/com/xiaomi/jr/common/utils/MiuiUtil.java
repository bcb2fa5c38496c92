package com.xiaomi.jr.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.xiaomi.jr.common.os.SystemProperties;

public class MiuiUtil {
    /** a foldable build; MIUI marks it with "persist.sys.muiltdisplay_type" 2 */
    public static boolean isFoldScreen() {
        return SystemProperties.getInt("persist.sys.muiltdisplay_type", 0) == 2;
    }

    /** folded: the foldable runs on its small outer screen (narrower than 600dp) */
    public static boolean isFoldScreenFolded(Context context) {
        return isFoldScreen() && context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    /** false in split-screen, free-form or picture-in-picture windows */
    public static boolean isInNormalWindow(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && (activity.isInMultiWindowMode() || activity.isInPictureInPictureMode())) {
            return false;
        }
        Configuration c = activity.getResources().getConfiguration();
        return c.orientation != Configuration.ORIENTATION_UNDEFINED;
    }
}
