package com.xiaomi.jr.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.provider.Settings;

import com.xiaomi.jr.common.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Permission state: granted, to be asked at runtime, or (after "don't ask again") only grantable
 * in the system settings; and the label and rationale shown for each permission group.
 */
public class PermissionUtil {
    public enum State {
        GRANTED, SHOULD_REQUEST_RUNTIME, SHOULD_REQUEST_SETTING
    }

    private static final String PREF = "permission";
    private static final String KEY_SETTING_PREFIX = "permission_setting_";
    private static final String KEY_STATE_PREFIX = "permission_state_";
    private static final Map<String, String> GROUPS = new HashMap<>();
    private static Map<String, String[]> sGroupRationales = new HashMap<>();

    static {
        GROUPS.put(Manifest.permission.CAMERA, Manifest.permission_group.CAMERA);
        GROUPS.put(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission_group.STORAGE);
        GROUPS.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission_group.STORAGE);
        GROUPS.put(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission_group.LOCATION);
        GROUPS.put(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission_group.LOCATION);
        GROUPS.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission_group.LOCATION);
        GROUPS.put(Manifest.permission.RECORD_AUDIO, Manifest.permission_group.MICROPHONE);
        GROUPS.put(Manifest.permission.READ_PHONE_STATE, Manifest.permission_group.PHONE);
        GROUPS.put(Manifest.permission.CALL_PHONE, Manifest.permission_group.PHONE);
        GROUPS.put(Manifest.permission.READ_CONTACTS, Manifest.permission_group.CONTACTS);
        GROUPS.put(Manifest.permission.READ_SMS, Manifest.permission_group.SMS);
        GROUPS.put(Manifest.permission.READ_CALENDAR, Manifest.permission_group.CALENDAR);
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** the permissions not granted yet; empty when all are, null for null */
    public static String[] getUngrantedPermissions(Context context, String[] permissions) {
        if (permissions == null) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (String p : permissions) {
            if (!hasPermission(context, p)) {
                result.add(p);
            }
        }
        return result.toArray(new String[0]);
    }

    public static State getPermissionState(Context context, String permission) {
        if (hasPermission(context, permission)) {
            return State.GRANTED;
        }
        return PreferenceUtils.getPreferenceAsBoolean(context, PREF, KEY_SETTING_PREFIX + permission, false)
                ? State.SHOULD_REQUEST_SETTING : State.SHOULD_REQUEST_RUNTIME;
    }

    /** remembers that the permission can now only be granted in the settings (or no longer) */
    public static void markSettingPermission(Context context, String permission, boolean setting) {
        PreferenceUtils.setPreference(context, PREF, KEY_SETTING_PREFIX + permission, setting);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /** stores whether each known permission is granted now */
    public static void recordPermissionState(Context context) {
        for (String permission : GROUPS.keySet()) {
            PreferenceUtils.setPreference(context, PREF, KEY_STATE_PREFIX + permission, hasPermission(context, permission));
        }
    }

    public static void openPermissionSetting(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /** the permission's group, e.g. android.permission-group.CAMERA; the permission itself if it has none */
    public static String getPermissionGroup(Context context, String permission) {
        String group = GROUPS.get(permission);
        if (group != null) {
            return group;
        }
        try {
            PermissionInfo info = context.getPackageManager().getPermissionInfo(permission, 0);
            if (info.group != null) {
                return info.group;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return permission;
    }

    public static Map<String, String[]> getPermissionGroupRationales() {
        return sGroupRationales;
    }

    /** group → {label, rationale} */
    public static void setPermissionGroupRationales(Map<String, String[]> rationales) {
        sGroupRationales = rationales == null ? new HashMap<>() : rationales;
    }

    /** group → {label, rationale} for the groups of these permissions, in order */
    public static Map<String, CharSequence[]> getPermissionsGroupInfo(Context context, List<String> permissions) {
        Map<String, CharSequence[]> result = new LinkedHashMap<>();
        for (String permission : permissions) {
            String group = getPermissionGroup(context, permission);
            if (result.containsKey(group)) {
                continue;
            }
            String[] rationale = sGroupRationales.get(group);
            if (rationale != null && rationale.length >= 2) {
                result.put(group, rationale);
            } else {
                String name = group.substring(group.lastIndexOf('.') + 1);
                result.put(group, new CharSequence[]{name, permission});
            }
        }
        return result;
    }

    /** sorts the list and drops repeats, in place */
    public static void formatPermissionList(List<String> permissions) {
        List<String> unique = new ArrayList<>(new LinkedHashSet<>(permissions));
        Collections.sort(unique);
        permissions.clear();
        permissions.addAll(unique);
    }
}
