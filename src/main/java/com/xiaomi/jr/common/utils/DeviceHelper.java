package com.xiaomi.jr.common.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.xiaomi.jr.common.os.SystemProperties;

public class DeviceHelper {
    /** a tablet build ("ro.build.characteristics" holds "tablet") or a large screen */
    public static final boolean IS_TABLET = SystemProperties.get("ro.build.characteristics", "").contains("tablet")
            || (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
}
