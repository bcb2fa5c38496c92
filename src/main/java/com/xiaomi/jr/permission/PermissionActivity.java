/*
 * Runs a permission request flow for a Request found in LifecycledObjects under an id taken from
 * the intent. onCreate splits the requested permissions into those asked through the runtime
 * dialog and those stored as needing the settings page. The runtime rationale dialog comes first,
 * and its system result arrives in onRequestPermissionsResult. If setting permissions remain, a
 * flag makes onResume show the settings dialog, and the settings page result arrives in
 * onActivityResult. Every exit goes through callbackAndFinish, which records stats, posts the
 * Request callback and finishes. onDestroy then unbinds the id.
 */
package com.xiaomi.jr.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.xiaomi.jr.common.lifecycle.IPopupTransparentBgDialog;
import com.xiaomi.jr.common.lifecycle.LifecycledObjects;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.StatusBarHelper;
import com.xiaomi.jr.common.utils.ThreadUtils;
import com.xiaomi.jr.stats.StatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionActivity extends AppCompatActivity implements IPopupTransparentBgDialog {
    /**
     * Intent extras read in onCreate. Either permission array may be absent, and an absent one
     * counts as empty.
     */
    public static final String KEY_NECESSARY_PERMISSIONS = "necessary_permissions";
    public static final String KEY_UNNECESSARY_PERMISSIONS = "unnecessary_permissions";
    /**
     * Key of the id that LifecycledObjects uses to store the Request, which holds the dialog
     * delegate and the callback.
     */
    public static final String KEY_REQUEST_OBJECT_ID = "request_object_id";
    public static final String KEY_SCENE = "scene";
    public static final String KEY_FEATURE = "feature";

    private static final int CODE_REQUEST_RUNTIME_PERMISSION = 1;
    private static final int CODE_REQUEST_PERMISSION_SETTINGS = 2;

    /**
     * Maps each group name to whether any permission in it was passed as necessary. It is used to
     * mark optional groups in the rationale text.
     */
    private Map<String, Boolean> mRequestPermissionGroupNecessaryMap;
    private String[] mRequestPermissions;
    /**
     * Requested permissions whose state was SHOULD_REQUEST_SETTING when onCreate ran. The list is
     * fixed there and is not updated after the runtime result.
     */
    private List<String> mRequestSettingPermissions;
    private Integer mRequestObjectId;
    private String mFeature;
    private String mScene;
    /**
     * Set after the runtime result when setting permissions remain, so the settings dialog appears
     * once the activity is resumed.
     */
    private boolean mShouldRequestSettingPermissionOnResume;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarMode(this, false);

        setContentView(AppResources.layout.permission_activity);

        Intent intent = getIntent();
        String[] necessaryPermissions = intent.getStringArrayExtra(KEY_NECESSARY_PERMISSIONS);
        String[] unnecessaryPermissions = intent.getStringArrayExtra(KEY_UNNECESSARY_PERMISSIONS);

        mRequestPermissions = generateRequestPermissions(necessaryPermissions,
                unnecessaryPermissions);
        mRequestPermissionGroupNecessaryMap = generatePermissionGroupNecessaryMap(necessaryPermissions,
                unnecessaryPermissions);
        mFeature = intent.getStringExtra(KEY_FEATURE);
        mScene = intent.getStringExtra(KEY_SCENE);
        mRequestObjectId = intent.getIntExtra(KEY_REQUEST_OBJECT_ID, 0);
        // 0 is the default for a missing extra, so in that case the activity closes without
        // showing a dialog or calling any callback.
        if (mRequestObjectId == 0) {
            finish();
        } else {
            List<String> runtimePermissions = new ArrayList<>();
            List<String> settingPermissions = new ArrayList<>();
            // Anything not marked for the settings page is asked through the runtime dialog first.
            // The settings dialog only follows that result.
            for (String permission : mRequestPermissions) {
                if (PermissionUtil.getPermissionState(this, permission) != PermissionUtil.State.SHOULD_REQUEST_SETTING) {
                    runtimePermissions.add(permission);
                } else {
                    settingPermissions.add(permission);
                }
            }

            mRequestSettingPermissions = settingPermissions;

            MifiLog.i("request runtime permissions: " + flattenStringList(runtimePermissions) +
                    ", setting permissions: " + flattenStringList(settingPermissions));

            // With no runtime candidates the flow goes straight to the settings dialog.
            if (runtimePermissions.size() > 0) {
                requestRuntimePermission(runtimePermissions);
            } else {
                requestSettingPermission(settingPermissions);
            }
        }
    }

    /**
     * Joins necessary then unnecessary permissions, keeping their order and any duplicates. A null
     * array adds nothing.
     */
    private String[] generateRequestPermissions(String[] necessaryPermissions, String[] unnecessaryPermissions) {
        List<String> requestPermissions = new ArrayList<>();
        if (necessaryPermissions != null) {
            Collections.addAll(requestPermissions, necessaryPermissions);
        }

        if (unnecessaryPermissions != null) {
            Collections.addAll(requestPermissions, unnecessaryPermissions);
        }

        String[] array = new String[requestPermissions.size()];
        return requestPermissions.toArray(array);
    }

    /**
     * A group listed under both kinds stays true, because necessary groups are written first and
     * unnecessary ones only fill missing keys. For example, necessary groups [G1] and unnecessary
     * groups [G1, G2] give {G1: true, G2: false}.
     */
    private Map<String, Boolean> generatePermissionGroupNecessaryMap(String[] necessaryPermissions, String[] unnecessaryPermissions) {
        Map<String, Boolean> map = new HashMap<>();
        List<String> necessaryGroups = getPermissionGroups(necessaryPermissions);
        List<String> unnecessaryGroups = getPermissionGroups(unnecessaryPermissions);
        for (String group : necessaryGroups) {
            map.put(group, true);
        }

        for (String group : unnecessaryGroups) {
            if (!map.containsKey(group)) {
                map.put(group, false);
            }
        }

        return map;
    }

    /**
     * Returns the distinct groups in first-seen order and skips permissions that have no group. A
     * null array gives an empty list.
     */
    private List<String> getPermissionGroups(String[] permissions) {
        List<String> groups = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                String group = PermissionUtil.getPermissionGroup(this, permission);
                if (group != null && !groups.contains(group)) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }

    /**
     * Used only for log text. Each item gets a trailing ", " and the last two characters are then
     * cut. For example, [a, b] builds "[a, b, " and returns "[a, b]". An empty list leaves just
     * "[", so the result is "[]".
     */
    private String flattenStringList(List<String> list) {
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("[");
        for (String string : list) {
            sb.append(string).append(", ");
        }
        if (sb.length() > 1) {
            return sb.substring(0, sb.length() - 2).toString() + "]";
        } else {
            return "[]";
        }
    }

    /**
     * Does nothing when the Request is no longer bound. A missing dialog delegate is replaced by
     * DefaultPermissionUIDelegate and stored on the Request, so later dialogs reuse it. Confirm
     * starts the system request, whose answer arrives in onRequestPermissionsResult. Cancel ends
     * the flow with the current grant state.
     */
    private void requestRuntimePermission(final List<String> permissions) {
        Request request = (Request) LifecycledObjects.get(mRequestObjectId);
        if (request != null) {
            if (request.getPermissionDialogDelegate() == null) {
                request.permissionDialogDelegate(new DefaultPermissionUIDelegate());
            }
            String text = composePermissionRationale(permissions, true);
            request.getPermissionDialogDelegate().showAlert(this, Gravity.BOTTOM, getString(AppResources.string.permission_rationale_title), text,
                    getString(AppResources.string.permission_runtime_confirm), (dialog, which) ->
                            requestPermissions(permissions.toArray(new String[permissions.size()]), CODE_REQUEST_RUNTIME_PERMISSION),
                    getString(AppResources.string.permission_runtime_cancel), (dialog, which) -> callbackAndFinish());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_REQUEST_RUNTIME_PERMISSION) {
            List<String> ungrantedPermissions = new ArrayList<>();
            List<String> grantedPermissions = new ArrayList<>();
            // grantResults and permissions are parallel arrays. A denied permission whose
            // rationale check returns false is marked for the settings page, so later flows put it
            // in the settings list instead of the runtime list.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    ungrantedPermissions.add(permissions[i]);
                    if (!PermissionUtil.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        PermissionUtil.markSettingPermission(this, permissions[i], true);
                    }
                } else {
                    grantedPermissions.add(permissions[i]);
                }
            }

            // The stored permission state is refreshed only when at least one permission was
            // granted.
            if (grantedPermissions.size() != 0) {
                PermissionUtil.recordPermissionState(this.getApplicationContext());
            }

            MifiLog.i("ungranted runtime permissions: " + flattenStringList(ungrantedPermissions));

            if (mRequestSettingPermissions != null && mRequestSettingPermissions.size() > 0) {
                statRequestSettingPermissions();
            }

            // Only the setting permissions found in onCreate count here. The settings dialog is
            // deferred to onResume instead of being shown from this callback.
            if (mRequestSettingPermissions != null && mRequestSettingPermissions.size() > 0) {
                mShouldRequestSettingPermissionOnResume = true;
            } else {
                callbackAndFinish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the dialog is shown, so later resumes, such as coming back
        // from the settings page, do not show it again.
        if (mShouldRequestSettingPermissionOnResume) {
            requestSettingPermission(mRequestSettingPermissions);
            mShouldRequestSettingPermissionOnResume = false;
        }
    }

    /**
     * Mirrors requestRuntimePermission with the settings texts. Confirm opens the settings page,
     * and its result returns to onActivityResult. Cancel finishes with the current state. Both
     * paths record a stat event.
     */
    private void requestSettingPermission(final List<String> permissions) {
        Request request = (Request) LifecycledObjects.get(mRequestObjectId);
        if (request != null) {
            if (request.getPermissionDialogDelegate() == null) {
                request.permissionDialogDelegate(new DefaultPermissionUIDelegate());
            }
            String text = composePermissionRationale(permissions, false);
            request.getPermissionDialogDelegate().showAlert(this, Gravity.BOTTOM, getString(AppResources.string.permission_setting_title), text,
                    getString(AppResources.string.permission_setting_confirm), (dialog, which) -> {
                        PermissionUtil.openPermissionSetting(this, CODE_REQUEST_PERMISSION_SETTINGS);
                        stat(getString(AppResources.string.stat_permission_goto_setting));
                    }, getString(AppResources.string.permission_cancel), (dialog, which) -> {
                        callbackAndFinish();
                        stat(getString(AppResources.string.stat_permission_cancel_setting));
                    });
        }
    }

    /**
     * Writes one entry per group from getPermissionsGroupInfo: the first value, ": ", the second
     * value, plus an optional marker for groups that are not necessary. Runtime text joins entries
     * with single newlines, as in "A: a\nB: b". Settings text is the header, then a newline before
     * each entry, then a blank line and the tail.
     */
    private String composePermissionRationale(List<String> permissions, boolean isRuntime) {
        StringBuilder sb = new StringBuilder();

        int itemIndex = 0;

        if (!isRuntime) {
            sb.append(getString(AppResources.string.permission_rationale_header)).append("\n");
        }

        Map<String, CharSequence[]> map = PermissionUtil.getPermissionsGroupInfo(this, permissions);
        for (String group : map.keySet()) {
            CharSequence[] content = map.get(group);

            if (isRuntime) {
                if (itemIndex != 0) {
                    sb.append("\n");
                }
                itemIndex++;
            } else {
                sb.append("\n");
            }

            sb.append(content[0]).append(": ").append(content[1]);
            if (!mRequestPermissionGroupNecessaryMap.get(group)) {
                sb.append(getString(AppResources.string.permission_optional));
            }
        }

        if (!isRuntime) {
            sb.append("\n\n").append(getString(AppResources.string.permission_rationale_tail));
        }

        return sb.toString();
    }

    /**
     * Records a count event under the permission category with feature and scene as parameters,
     * and either may be null. It also logs the event at debug level.
     */
    private void stat(String event) {
        Map<String, String> map = new HashMap<>();
        map.put("feature", mFeature);
        map.put("scene", mScene);
        StatUtils.recordCountEvent(this, getString(AppResources.string.stat_permission_category), event, map);
        MifiLog.d("stat: event=" + event + ", params=" + map);
    }

    /**
     * Reported through the V2 stat API with a fixed event name, once for each runtime result that
     * leaves setting permissions still to ask.
     */
    private void statRequestSettingPermissions() {
        Map<String, String> map = new HashMap<>();
        map.put("feature", mFeature);
        map.put("scene", mScene);
        StatUtils.recordCountEventV2("request_setting_permissions", map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rechecks every requested permission, not only the setting ones. Those now held lose
        // their settings mark, so later flows ask for them through the runtime dialog again. The
        // flow finishes whatever the result code is.
        if (requestCode == CODE_REQUEST_PERMISSION_SETTINGS) {
            List<String> ungrantedPermissions = new ArrayList<>();
            for (String permission : mRequestPermissions) {
                if (PermissionUtil.hasPermission(this, permission)) {
                    PermissionUtil.markSettingPermission(this, permission, false);
                } else {
                    ungrantedPermissions.add(permission);
                }
            }
            MifiLog.i("ungranted setting permissions: " + flattenStringList(ungrantedPermissions));

            callbackAndFinish();
        }
    }

    /**
     * Records one result stat per group of all requested permissions; a group counts as denied if
     * any of its permissions is still ungranted. The callback is posted 500 ms later with a
     * Request reference taken here, so it still runs after onDestroy unbinds the id. onDenied
     * receives every ungranted requested permission, and onGranted runs only when none remain.
     */
    private void callbackAndFinish() {
        List<String> necessaryPermissionGroups = getPermissionGroups(mRequestPermissions);
        String[] ungrantedPermissions = PermissionUtil.getUngrantedPermissions(this, mRequestPermissions);
        List<String> ungrantedPermissionGroups = getPermissionGroups(ungrantedPermissions);
        for (String group : necessaryPermissionGroups) {
            String result;
            if (ungrantedPermissionGroups.contains(group)) {
                result = getString(AppResources.string.stat_permission_result_denied);
            } else {
                result = getString(AppResources.string.stat_permission_result_granted);
            }
            stat(getString(AppResources.string.stat_permission_result, group, result));
        }

        if (mFeature != null) {
            PermissionFrequencyController.onPermissionPresent(this, mFeature);
        }

        Request request = (Request) LifecycledObjects.get(mRequestObjectId);
        if (request != null && request.getCallback() != null) {
            ThreadUtils.uiRunDelayed(() -> {
                if (ungrantedPermissions.length > 0) {
                    request.getCallback().onDenied(ungrantedPermissions);
                } else {
                    request.getCallback().onGranted();
                }
            }, 500);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Releases the binding for this id. The delayed callback keeps its own reference to the
        // Request.
        LifecycledObjects.unbind(mRequestObjectId);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        callbackAndFinish();
    }
}
