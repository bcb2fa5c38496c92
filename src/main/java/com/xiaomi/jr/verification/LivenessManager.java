/*
 * Runs a face liveness check by choosing a verification provider and starting it. Providers are
 * registered by id in a shared static map. One of two adapters, picked by
 * setUsingGenericVerification, authorizes the session and supplies the ProviderConfig whose id
 * selects the provider. start checks the device state, stores the callback and partner id,
 * resolves the provider (falling back to the default id), asks for privacy consent where needed
 * and then hands off to doVerify. doVerify configures the provider, requests its permissions and
 * runs it off the calling thread, while failures are turned into a result carrying a numeric code
 * and passed to the stored callback through gotoResult.
 */
package com.xiaomi.jr.verification;

import screen.tip.FoldScreenTipHandler;
import screen.tip.TabletTipHandler;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.widget.Toast;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.PreferenceUtils;
import com.xiaomi.jr.common.utils.ThreadUtils;
import com.xiaomi.jr.common.utils.Utils;
import com.xiaomi.jr.permission.PermissionManager;
import com.xiaomi.jr.permission.Request;
import com.xiaomi.jr.stats.StatUtils;
import com.xiaomi.jr.ui.OtherUserPrivacyUtils;
import com.xiaomi.jr.verification.generic.GenericVerifyResult;
import com.xiaomi.jr.verification.loan.LoanVerifyResult;

import app.annotations2.Tagged;

import java.util.HashMap;
import java.util.Map;

public class LivenessManager {
    public static boolean DEBUG = false;
    public static final String FEATURE = "FaceVerify";

    /**
     * Set by each start call and read by gotoResult; until start has run, results are dropped.
     */
    private static VerificationCallback mCallback;
    private static String mPartnerId;
    private static int sCurrentProviderId;
    private static int sDefaultProviderId;
    /**
     * Keyed by provider id; getSupportedProviders and the fallback check in start read these keys.
     */
    private static SparseArray<IVerificationProvider> sVerificationProviders;
    private static IVerificationAdapter sLoanVerificationAdapter;
    private static IVerificationAdapter sGenericVerificationAdapter;
    private static IVerificationAdapter sCurrentVerificationAdapter;
    private static boolean sUsingGenericVerification;
    /**
     * Built lazily by getSupportedProviders and never reset.
     */
    private static String sSupportedProviders;

    static {
        sVerificationProviders = new SparseArray<>();
    }

    public static void addVerificationProvider(int providerId, IVerificationProvider provider) {
        sVerificationProviders.put(providerId, provider);
    }


    /**
     * Expects a registered providerId, since the provider fetched from the map is used without a
     * null check. It sets that provider as current, configures it with config.options, and starts
     * it on a background thread, either at once or after PermissionManager reports the required
     * permissions granted. A config failure is reported with code 1008 and the progress dialog
     * closed; a permission denial is reported with code 1001.
     */
    private static void doVerify(int providerId, ProviderConfig config,
            final Context context,
            final Activity activity, final Object args,
            final boolean isUse1V1,
            final String partnerEntryType) {
        // Set first so that release and the three-argument recordCountEvent act on this provider
        // even if configuration fails.
        setCurrentVerificationProvider(providerId);

        VerificationUtils.showProgressDialog(context, context.getString(R.string.liveness_loading));
        final IVerificationProvider provider = sVerificationProviders.get(providerId);
        if (!provider.config(config.options)) {
            MifiLog.e("Failed to config detector. options=" + config.options);
            gotoResult(activity, 1008,
                    context.getString(R.string.sdk_config_error));
            VerificationUtils.dismissProgressDialog();
            return;
        }

        Runnable startRunable = new Runnable() {
            @Override
            public void run() {
                provider.start(activity, args, isUse1V1);
            }
        };

        final String[] permissions = provider.getRequiredPermissions();
        if (permissions != null && permissions.length > 0) {
            // The dialog is closed while the permission prompt is up and reopened in onGranted.
            VerificationUtils.dismissProgressDialog();

            PermissionManager.requestPermission(context, permissions,
                    FEATURE, partnerEntryType, new Request.Callback() {
                        @Override
                        public void onGranted() {
                            VerificationUtils.showProgressDialog(context,
                                    context.getString(R.string.liveness_loading));
                            // Starts the provider off the UI thread, as the no-permission branch
                            // does.
                            ThreadUtils.asyncRun(startRunable);
                        }

                        @Override
                        public void onDenied(String[] permissions) {
                            String desc = context.getString(R.string.permission_denied);
                            gotoResult(context, 1001,
                                    desc);
                        }
                    });
        } else {
            ThreadUtils.asyncRun(startRunable);
        }
    }

    public static IVerificationAdapter getCurrentVerificationAdapter() {
        return sCurrentVerificationAdapter;
    }

    public static IVerificationProvider getCurrentVerificationProvider() {
        return sVerificationProviders.get(sCurrentProviderId);
    }

    public static int getCurrentVerificationProviderId() {
        return sCurrentProviderId;
    }

    /**
     * Returns the single id 9 as a string, whatever providers are registered.
     */
    public static String getLoanProviders() {
        return String.valueOf(9);
    }

    /**
     * Joins the registered ids with commas, e.g. keys 2, 4 and 9 give "2,4,9", and an empty map
     * gives an empty string. The string is built on the first call and cached, so providers added
     * afterwards are not listed.
     */
    public static String getSupportedProviders() {
        if (sSupportedProviders == null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < sVerificationProviders.size(); i++) {
                builder.append(sVerificationProviders.keyAt(i));
                builder.append(",");
            }
            // Drops the trailing comma; the check skips this when no id was appended.
            if (builder.length() >= 1) {
                builder.deleteCharAt(builder.length() - 1);
            }

            sSupportedProviders = builder.toString();
        }

        return sSupportedProviders;
    }

    /**
     * Does nothing if start has not yet stored a callback.
     */
    public static void gotoResult(Context context, VerifyResult result, String desc) {
        if (mCallback != null) {
            mCallback.onResult(context, result, desc);
        }
    }

    public static boolean isUsingGenericVerification() {
        return sUsingGenericVerification;
    }

    /**
     * Tags the event with the current provider id.
     */
    public static void recordCountEvent(Context context, int stringId,
            Map<String, String> eventMap) {
        recordCountEvent(context, getCurrentVerificationProviderId(), stringId, eventMap);
    }

    /**
     * Releases only the provider recorded as current, and does nothing when no provider is
     * registered under that id.
     */
    public static void release() {
        IVerificationProvider provider = getCurrentVerificationProvider();
        if (provider != null) {
            provider.release();
        }
    }

    /**
     * Picks the adapter from the flag at call time, not from sCurrentVerificationAdapter.
     */
    public static VerifyResult requestVerification(boolean isUse1V1, Object args,
            Object... params) {
        return sUsingGenericVerification ?
                sGenericVerificationAdapter.requestVerification(isUse1V1, args, params) :
                sLoanVerificationAdapter.requestVerification(isUse1V1, args, params);
    }

    public static void setCurrentVerificationProvider(int currentVerificationProvider) {
        sCurrentProviderId = currentVerificationProvider;
    }

    public static void setDefaultVerificationProvider(int defaultVerificationProvider) {
        sDefaultProviderId = defaultVerificationProvider;
    }

    public static void setGenericVerificationAdapter(IVerificationAdapter adapter) {
        sGenericVerificationAdapter = adapter;
    }

    public static void setLoanVerificationAdapter(IVerificationAdapter adapter) {
        sLoanVerificationAdapter = adapter;
    }

    /**
     * Captures whichever adapter is set at this moment, so an adapter assigned after this call is
     * not used by start until this is called again.
     */
    public static void setUsingGenericVerification(boolean using) {
        sUsingGenericVerification = using;
        sCurrentVerificationAdapter =
                using ? sGenericVerificationAdapter : sLoanVerificationAdapter;
    }

    /**
     * Returns false when it stops early. On an unfolded fold screen or a floating tablet window
     * only a toast is shown, and the callback is neither stored nor called. On missing
     * authorization (1006) or an absent or zero-id config (1007) the callback receives that code.
     * Returns true once verification is handed on, even if consent or permissions are still
     * pending and later produce a result.
     */
    @Tagged
    public static boolean start(final Activity activity, String partnerId, final Object args,
            final boolean isUse1V1, final String partnerEntryType,
            VerificationCallback<? extends VerifyResult> callback) {

        if (FoldScreenTipHandler.isFoldScreenUnfolded(activity)) {
            Utils.showToast(activity, R.string.use_front_camera, Toast.LENGTH_LONG);
            return false;
        }

        if (TabletTipHandler.isTabletFloating(activity)) {
            Utils.showToast(activity, R.string.user_guide_normal_tip, Toast.LENGTH_LONG);
            return false;
        }

        // Stored before the authorization check so the failure results below reach this callback.
        LivenessManager.mCallback = callback;
        LivenessManager.mPartnerId = partnerId;

        // The application context serves strings, stats and preferences, while the activity is
        // used where UI is shown.
        final Context context = activity.getApplicationContext();

        if (!getCurrentVerificationAdapter().isAuthorized()) {
            String desc = "Face verification component has not been authorized.";
            MifiLog.w(desc);
            gotoResult(activity, 1006,
                    context.getString(R.string.non_authorized));
            return false;
        }

        VerificationUtils.showProgressDialog(context,
                context.getString(R.string.liveness_loading));
        ProviderConfig providerConfig = getCurrentVerificationAdapter()
                .getNextProviderConfig(isUse1V1, callback);
        if (providerConfig == null || providerConfig.id == 0) {
            gotoResult(activity, 1007,
                    context.getString(R.string.config_error));
            VerificationUtils.dismissProgressDialog();
            return false;
        }

        MifiLog.i("get provider id " + providerConfig.id);
        final int providerId;
        if (sVerificationProviders.indexOfKey(providerConfig.id) < 0) {
            // Unknown detector type: report it and fall back to the default provider
            recordCountEvent(context, providerConfig.id,
                    R.string.stat_liveness_invalid_detector_type, null);
            // The stat above records the unrecognized id from the config, not this fallback id.
            providerId = sDefaultProviderId;
        } else {
            providerId = providerConfig.id;
        }

        final ProviderConfig config = providerConfig;

        // Closed here because a consent dialog may follow; doVerify and the accept handler show it
        // again.
        VerificationUtils.dismissProgressDialog();

        // Providers 9, 2 and 4 need the user's privacy consent before verifying
        if (9 == providerId
                || 2 == providerId
                || 4 == providerId) {
            // An agreePrivacy of 1 from the config skips both the stored preference and the
            // dialog.
            if (config.agreePrivacy == 1) {
                doVerify(providerId, config, context, activity, args, isUse1V1,
                        partnerEntryType);
            } else {
                String privacyPref = "";
                if (2 == providerId) {
                    privacyPref = "face_verify_privacy_v3";
                } else if (9 == providerId) {
                    privacyPref = "face_verify_privacy_tencent";
                } else if (4 == providerId) {
                    privacyPref = "face_verify_privacy_aliyun";
                }

                // Reads a boolean from the user_profile preferences under a key specific to each
                // of the three providers.
                boolean agreed = PreferenceUtils.getPreferenceAsBoolean(context,
                        "user_profile", privacyPref);
                if (agreed) {
                    doVerify(providerId, config, context, activity,
                            args, isUse1V1, partnerEntryType);
                } else {
                    // Privacy dialog type for the provider
                    int type = 2;
                    // Maps provider 2 to type 3, 9 to 2 and 4 to 5; only these three ids reach
                    // this branch.
                    if (2 == providerId) {
                        type = 3;
                    } else if (9 != providerId) {
                        type = 5;
                    }

                    final int finalProviderId = providerId;
                    final int finalPrivacyType = type;
                    // Shown on the UI thread because start may be called elsewhere. Accepting runs
                    // doVerify and declining reports code 1002. Neither handler writes the privacy
                    // preference.
                    activity.runOnUiThread(() ->
                            OtherUserPrivacyUtils.show(activity,
                                    finalPrivacyType,
                                    (dialogInterface, i) -> {
                                        VerificationUtils.showProgressDialog(activity,
                                                context.getString(R.string.liveness_loading));
                                        doVerify(finalProviderId,
                                                config,
                                                context,
                                                activity,
                                                args,
                                                isUse1V1,
                                                partnerEntryType);
                                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                                    }, (dialogInterface, i) -> {
                                        gotoResult(context,
                                                1002,
                                                context.getString(R.string.user_privacy));
                                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                                    }));
                }
            }
        } else {
            doVerify(providerId, config, context, activity, args, isUse1V1,
                    partnerEntryType);
        }

        return true;
    }

    /**
     * Skips the adapter, config, consent and permission steps: it sets the default id as current
     * and starts that provider directly with isUse1V1 false.
     */
    public static void startDefaultVerificationProvider(Activity activity, Object args) {
        setCurrentVerificationProvider(sDefaultProviderId);
        sVerificationProviders.get(sDefaultProviderId).start(activity, args, false);
    }

    /**
     * Merges the resolved string, the partner id stored by start (null before any start) and the
     * provider id into an $AppClick event together with eventMap.
     */
    private static void recordCountEvent(Context context, int providerId, int stringId,
            Map<String, String> eventMap) {
        final String actionStr = context.getString(stringId);
        Map<String, String> eventInfo = new HashMap<>();
        eventInfo.put("screen_area", actionStr);
        eventInfo.put("partnerId", mPartnerId);
        eventInfo.put("detectorId", String.valueOf(providerId));

        StatUtils.recordCountEventV2("$AppClick", eventInfo, eventMap);
    }

    /**
     * Wraps the code and desc in the result type of the active flow, e.g. with generic
     * verification off, code 1007 becomes a LoanVerifyResult. desc is also passed to the callback
     * on its own.
     */
    public static void gotoResult(Context context, int errorCode, String desc) {
        VerifyResult result;
        if (isUsingGenericVerification()) {
            result = new GenericVerifyResult();
        } else {
            result = new LoanVerifyResult();
        }

        result.code = errorCode;
        result.desc = desc;

        gotoResult(context, result, desc);
    }
}
