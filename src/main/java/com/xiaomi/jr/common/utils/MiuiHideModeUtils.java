package com.xiaomi.jr.common.utils;

import android.Manifest;

import com.xiaomi.jr.common.os.SystemProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * MIUI's hide (privacy) mode hands apps empty data for some permissions even when granted; those
 * permissions are checked by the host instead.
 */
public class MiuiHideModeUtils {
    private static final List<String> HIDDEN_PERMISSIONS = Arrays.asList(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    public static boolean isHideMode() {
        return MiuiClient.isMiuiSystem() && SystemProperties.getInt("persist.sys.privacy_hide_mode", 0) == 1;
    }

    /** the requested permissions that hide mode affects, or null when none */
    public static String[] needCheckPermission(String[] permissions) {
        if (permissions == null) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (String p : permissions) {
            if (HIDDEN_PERMISSIONS.contains(p)) {
                result.add(p);
            }
        }
        return result.isEmpty() ? null : result.toArray(new String[0]);
    }
}
