package com.xiaomi.jr.common.utils;

import android.text.TextUtils;

import com.xiaomi.jr.common.os.SystemProperties;

public class MiuiClient {
    /** true on a MIUI build, which sets its version name property */
    public static boolean isMiuiSystem() {
        return !TextUtils.isEmpty(SystemProperties.get("ro.miui.ui.version.name", ""));
    }
}
