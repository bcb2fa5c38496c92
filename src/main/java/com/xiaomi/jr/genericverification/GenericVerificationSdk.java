/*
 * Public entry point that connects the generic verification component to the shared liveness
 * framework and starts a verification from an activity. init must run before start, because it
 * installs the GenericVerificationAdapter that performStart later casts LivenessManager's current
 * adapter to. It sets defaults for permission rationales, device info and deep links only where
 * none are set yet. start and startWithoutMiAccount differ only in the account flag, which the
 * adapter uses to choose its endpoints.
 */
package com.xiaomi.jr.genericverification;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.jr.account.XiaomiServices;
import com.xiaomi.jr.cert.util.CertConstants;
import com.xiaomi.jr.common.AccountEnvironment;
import com.xiaomi.jr.common.app.ActivityChecker;
import com.xiaomi.jr.common.utils.DefaultDeviceInfoProvider;
import com.xiaomi.jr.common.utils.DeviceInfoHelper;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.ThreadUtils;
import com.xiaomi.jr.deeplink.CustomDeeplinkHandler;
import com.xiaomi.jr.deeplink.DeeplinkConfig;
import com.xiaomi.jr.deeplink.DeeplinkPolicy;
import com.xiaomi.jr.deeplink.DeeplinkUtils;
import com.xiaomi.jr.permission.PermissionManager;
import com.xiaomi.jr.permission.PermissionUtil;
import com.xiaomi.jr.verification.LivenessManager;
import com.xiaomi.jr.verification.VerificationCallback;
import com.xiaomi.jr.verification.VerificationUtils;
import com.xiaomi.jr.verification.generic.GenericVerifyResult;

import java.util.HashMap;
import java.util.Map;

public class GenericVerificationSdk {

    /**
     * test is passed as both arguments of AccountEnvironment.initialize.
     */
    public static void init(Context context, boolean test) {
        MifiLog.init(context);
        PermissionManager.setContext(context.getApplicationContext());
        // 设置动态权限申请的基本提示语
        if (PermissionUtil.getPermissionGroupRationales().isEmpty()) {
            // Rationales are installed only when none exist, so an app that set its own keeps
            // them. Each entry maps a permission group to its label and its rationale text.
            Map<String, String[]> groupRationales = new HashMap<>();
            groupRationales.put("android.permission-group.CAMERA",
                    new String[]{context.getString(R.string.gv_sdk_perm_camera_label),
                            context.getString(R.string.gv_sdk_perm_camera_rationale)});
            groupRationales.put("android.permission-group.STORAGE",
                    new String[]{context.getString(R.string.gv_sdk_perm_storage_label),
                            context.getString(R.string.gv_sdk_perm_storage_rationale)});
            PermissionUtil.setPermissionGroupRationales(groupRationales);
        }
        AccountEnvironment.initialize(test, test);
        XiaomiServices.addXiaomiService(CertConstants.URL_BASE, "identity-api", null);

        // Each init creates a fresh adapter, which has no authorization and no process id.
        LivenessManager.setGenericVerificationAdapter(new GenericVerificationAdapter());
        LivenessManager.setUsingGenericVerification(true);

        if (DeviceInfoHelper.getProvider() == null) {
            DeviceInfoHelper.setProvider(new DefaultDeviceInfoProvider());
        }

        // The fallback route builder sends every route to a handler that opens the intent's url
        // extra as an external URL and passes along its fallback extra.
        if (DeeplinkConfig.getDefaultRouteBuilder() == null) {
            CustomDeeplinkHandler.Handler handler = (ctx, intent) -> DeeplinkUtils.openExternalUrl(ctx, intent.getStringExtra("url"), intent.getStringExtra("fallback"));
            DeeplinkConfig.setDefaultRouteBuilder(route -> {
                return new DeeplinkPolicy.CustomTarget(handler, null, null);
            });
        }
    }

    public static void release() {
        LivenessManager.release();
    }

    public static void start(Activity activity,
                             String data,
                             String partnerId,
                             String timestamp,
                             String sign,
                             String providerId,
                             VerificationCallback<GenericVerifyResult> callback) {
        GenericVerificationSdk.performStart(activity, data, partnerId, timestamp, sign, providerId, callback, true);
    }

    public static void startWithoutMiAccount(Activity activity,
                                             String data,
                                             String partnerId,
                                             String timestamp,
                                             String sign,
                                             String provider,
                                             VerificationCallback<GenericVerifyResult> callback) {
        GenericVerificationSdk.performStart(activity, data, partnerId, timestamp, sign, provider, callback, false);
    }

    /**
     * Authorization runs inside ThreadUtils.asyncRun because authorize blocks on a network call.
     */
    private static void performStart(Activity activity,
                                     String data,
                                     String partnerId,
                                     String timestamp,
                                     String sign,
                                     String provider,
                                     VerificationCallback<GenericVerifyResult> callback,
                                     boolean isMiAccount) {
        LivenessManager.setUsingGenericVerification(true);
        ThreadUtils.asyncRun(() -> {
            // This progress dialog is dismissed on every failure path below. When
            // LivenessManager.start succeeds, the dialog is left up for the started flow.
            VerificationUtils.showProgressDialog(activity, activity.getString(com.xiaomi.jr.verification.R.string.liveness_loading));

            // The cast needs the adapter installed by init. The arguments map by position onto
            // authorize's pass, partnerId, data and sign, so data is posted as pass and timestamp
            // is posted as data. The activity is checked only after the network call returns.
            if (((GenericVerificationAdapter) LivenessManager.getCurrentVerificationAdapter())
                    .authorize(activity, data, partnerId, timestamp, sign, isMiAccount, callback)
                    && ActivityChecker.isAvailable(activity)) {
                boolean started = LivenessManager.start(activity, partnerId, null, false, provider, callback);
                if (!started) {
                    VerificationUtils.dismissProgressDialog();
                }
            } else {
                VerificationUtils.dismissProgressDialog();
            }
        });
    }

}
