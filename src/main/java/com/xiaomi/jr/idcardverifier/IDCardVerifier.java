/*
 * Runs an ID-card scan and verification flow: a caller fills a Starter with partner parameters and
 * a host Activity or Fragment, then calls start(). After checking the screen mode and the required
 * parameters, the flow runs off the main thread through two blocking HTTP steps, authorized then
 * getProviderConfig. These write processId, dataSource and isAlbumSelect into the Starter's
 * Bundle, which acts as the shared state of the flow. The returned dataSource picks one of two
 * scanners: a Megvii-licensed in-app activity, or the Tencent OCR SDK, which then calls
 * commitIdCard. Each outcome reaches the caller through OnOcrCallback, with error codes from 50000
 * to 54000 by stage.
 */
package com.xiaomi.jr.idcardverifier;

import screen.tip.FoldScreenTipHandler;
import screen.tip.TabletTipHandler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.ISdkOcrProcessModeListener;
import com.tencent.ocr.sdk.common.LanguageStyle;
import com.tencent.ocr.sdk.common.OcrModeType;
import com.tencent.ocr.sdk.common.OcrSDKConfig;
import com.tencent.ocr.sdk.common.OcrSDKKit;
import com.tencent.ocr.sdk.entity.OcrProcessModeError;
import com.tencent.ocr.sdk.entity.OcrProcessModeResult;
import com.tencent.ocr.sdk.entity.OcrProcessStartConfig;
import com.xiaomi.jr.account.IAccountProvider;
import com.xiaomi.jr.account.XiaomiAccountManager;
import com.xiaomi.jr.account.XiaomiServices;
import com.xiaomi.jr.cert.http.CertHttpManager;
import com.xiaomi.jr.cert.http.CertResponse;
import com.xiaomi.jr.http.SimpleHttpRequest;
import com.xiaomi.jr.cert.util.CertConstants;
import com.xiaomi.jr.cert.util.CertUtil;
import com.xiaomi.jr.common.AccountEnvironment;
import com.xiaomi.jr.common.app.ActivityChecker;
import com.xiaomi.jr.common.utils.Client;
import com.xiaomi.jr.common.utils.DefaultDeviceInfoProvider;
import com.xiaomi.jr.common.utils.DeviceInfoHelper;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.PreferenceUtils;
import com.xiaomi.jr.common.utils.ThreadUtils;
import com.xiaomi.jr.common.utils.UrlUtils;
import com.xiaomi.jr.common.utils.Utils;
import com.xiaomi.jr.deeplink.CustomDeeplinkHandler;
import com.xiaomi.jr.deeplink.DeeplinkConfig;
import com.xiaomi.jr.deeplink.DeeplinkPolicy;
import com.xiaomi.jr.deeplink.DeeplinkUtils;
import com.xiaomi.jr.idcardverifier.utils.VerifyConstants;
import com.xiaomi.jr.idcardverifier.utils.VerifyStatUtils;
import com.xiaomi.jr.idcardverifier.utils.VerifyUtils;
import com.xiaomi.jr.permission.NeedPermission;
import com.xiaomi.jr.permission.PermissionManager;
import com.xiaomi.jr.permission.PermissionUtil;
import com.xiaomi.jr.ui.OtherUserPrivacyUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stateless apart from what the Starter carries; every step is a static method that takes the
 * Starter and passes it on to the next step.
 */
public class IDCardVerifier {
    private static final String TAG = "IDCardVerifier";

    /**
     * Callback error codes grouped by stage: 50000 covers start-up and activity problems. The same
     * series also uses 51000 (privacy dialog declined) and 53000 (route lookup failed) as inline
     * literals.
     */
    private static final int ERROR_CODE_ON_START_OCR_FAIL = 50000;
    private static final int ERROR_CODE_ON_AUTHORIZED_FAIL = 52000;
    private static final int ERROR_CODE_ON_COMMIT_OCR_FAIL = 54000;

    /**
     * These RESULT_ values are not used in this class; they are public for code that reads the
     * activity results.
     */
    public static final int RESULT_CANCELED = -1;
    public static final int RESULT_OK = 0;
    public static final int RESULT_DEFAULT_ERROR = 10;
    public static final int RESULT_GET_PERMISSION_FAILED = 11;
    public static final int RESULT_UPLOAD_IDCARD_FAILED = 12;
    public static final int RESULT_VERIFY_FAILED = 13;
    public static final int RESULT_GET_ROUTE_FAILED = 14;

    /**
     * Fluent builder for one verification run. Most setters write straight into the Bundle, which
     * later becomes the extras of IDCardVerifyActivity, so Bundle keys must stay in step with that
     * activity. Call initialize() and the setters first, and start() last, on the main thread.
     */
    public static class Starter {

        /**
         * Merged into the analytics event params in start(), after partnerId and from, so a key
         * here with the same name overrides them.
         */
        private Map<String, String> extraStatParams;
        private String from;
        /**
         * Shared mutable state of the run: it holds the caller's inputs, and the flow adds
         * processId (authorized), dataSource and isAlbumSelect (getProviderConfig) for the later
         * steps.
         */
        private Bundle bundle = new Bundle();
        private int requestCode;
        private IAccountProvider accountProvider;
        /**
         * Weak references, so a pending network call does not keep a finished screen in memory;
         * each getter returns null once the host has been collected.
         */
        private WeakReference<Activity> activityRef;
        private WeakReference<Fragment> fragmentRef;
        private WeakReference<android.app.Fragment> legacyFragmentRef;
        private OnOcrCallback ocrCallback;
        /**
         * Selects between the two endpoint families and the two sets of required parameters in
         * start(), authorized, getProviderConfig and commitIdCard.
         */
        private boolean noMiAccount = false;
        /**
         * When true, start() refuses to run on an unfolded foldable, a floating tablet window or
         * in multi-window mode.
         */
        private boolean showUserGuide = true;

        public Starter accountProvider(IAccountProvider accountProvider) {
            this.accountProvider = accountProvider;
            return this;
        }

        public Starter activity(Activity activity) {
            activityRef = new WeakReference<>(activity);
            return this;
        }

        public Starter callback(OnOcrCallback callback) {
            this.ocrCallback = callback;
            return this;
        }

        public Starter data(String data) {
            bundle.putString("data", data);
            return this;
        }

        public Starter extraStatParams(Map<String, String> extraStatParams) {
            this.extraStatParams = extraStatParams;
            return this;
        }

        public Starter feePartnerId(String feePartnerId) {
            bundle.putString("feePartnerId", feePartnerId);
            return this;
        }

        public Starter logId(String logId) {
            bundle.putString("logId", logId);
            return this;
        }

        public Starter fragment(Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            return this;
        }

        public Starter fragment(android.app.Fragment fragment) {
            legacyFragmentRef = new WeakReference<>(fragment);
            return this;
        }

        public Starter from(String from) {
            this.from = from;
            return this;
        }

        public Activity getActivity() {
            return this.activityRef != null ? activityRef.get() : null;
        }

        public Fragment getFragment() {
            return this.fragmentRef != null ? fragmentRef.get() : null;
        }

        public android.app.Fragment getLegacyFragment() {
            return this.legacyFragmentRef != null ? legacyFragmentRef.get() : null;
        }

        /**
         * Process-wide setup that sets static state in logging, account environment, permissions
         * and deeplinks. The permission rationales and the route builder are installed only when
         * none exists yet, so calling this again, or after a host app configured them, does not
         * replace them.
         */
        public Starter initialize(Context context, boolean debug) {
            MifiLog.LOG_ENABLED = debug;
            MifiLog.init(context);
            AccountEnvironment.initialize(debug, debug);
            PermissionManager.setContext(context.getApplicationContext());
            // Maps the camera and storage permission groups to a label and rationale pair each,
            // which the permission library shows when it asks.
            if (PermissionUtil.getPermissionGroupRationales().isEmpty()) {
                Map<String, String[]> permissionGroupRationales = new HashMap<>();
                permissionGroupRationales.put(Manifest.permission_group.CAMERA, new String[] {
                        context.getString(R.string.verify_scan_perm_camera_label),
                        context.getString(R.string.verify_scan_perm_camera_rationale),
                });
                permissionGroupRationales.put(Manifest.permission_group.STORAGE, new String[] {
                        context.getString(R.string.verify_scan_perm_storage_label),
                        context.getString(R.string.verify_scan_perm_storage_rationale),
                });
                PermissionUtil.setPermissionGroupRationales(permissionGroupRationales);
            }
            // Fallback deeplink routing: every deeplink maps to a custom target whose handler
            // opens the intent's "url" extra externally, with "fallback" as the alternative.
            if (DeeplinkConfig.getDefaultRouteBuilder() == null) {
                CustomDeeplinkHandler.Handler handler = (ctx, intent) -> DeeplinkUtils.openExternalUrl(ctx,
                        intent.getStringExtra("url"), intent.getStringExtra("fallback"));
                DeeplinkConfig.setDefaultRouteBuilder(deeplink ->
                        new DeeplinkPolicy.CustomTarget(handler, null, null));
            }
            return this;
        }

        public Starter minPhotoLength(int length) {
            bundle.putInt("minPhotoLength", length);
            return this;
        }

        public Starter needBindPartnerId(boolean needBindPartnerId) {
            bundle.putBoolean("needBindPartnerId", needBindPartnerId);
            return this;
        }

        /**
         * Stored both in the field, for this class's branching, and in the Bundle, so the launched
         * activity sees the same mode.
         */
        public Starter noMiAccount(boolean noMiAccount) {
            this.noMiAccount = noMiAccount;
            bundle.putBoolean("noMiAccount", noMiAccount);
            return this;
        }

        public Starter partnerId(String partnerId) {
            bundle.putString("partnerId", partnerId);
            return this;
        }

        public Starter pass(String pass) {
            bundle.putString("pass", pass);
            return this;
        }

        public Starter processId(String processId) {
            bundle.putString("processId", processId);
            return this;
        }

        /**
         * Passed to startActivityForResult; the host receives the verify activity's result under
         * this code.
         */
        public Starter requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Starter sign(String sign) {
            bundle.putString("sign", sign);
            return this;
        }

        public Starter signTimeStamp(String signTimeStamp) {
            bundle.putString("signTimeStamp", signTimeStamp);
            return this;
        }

        public Starter showUserGuide(boolean showUserGuide) {
            this.showUserGuide = showUserGuide;
            return this;
        }

        public Starter skipDefaultFailurePage(boolean skip) {
            bundle.putBoolean("skipDefaultFailurePage", skip);
            return this;
        }

        public Starter skipDefaultSuccessPage(boolean skip) {
            bundle.putBoolean("skipDefaultSuccessPage", skip);
            return this;
        }

        /**
         * Checks, in order: main thread, a host reference is present, the host activity is usable,
         * screen mode, then required parameters. Each failed check after the second returns early,
         * reporting ERROR_CODE_ON_START_OCR_FAIL through the callback if there is one. Only then
         * does it register services and hand off to the asynchronous flow.
         */
        public void start() {
            Utils.ensureOnMainThread();
            // Programming errors throw instead of calling the callback; a host that was set but
            // has already been collected passes this check and fails at the availability check
            // below.
            if (getActivity() == null && getFragment() == null && getLegacyFragment() == null) {
                throw new IllegalArgumentException("activity is null and fragment is null");
            }
            // Resolves the host in the order Activity, legacy Fragment, AndroidX Fragment, so a
            // Fragment is used only when no Activity was given.
            Activity activity = IDCardVerifier.getActivity(this);
            if (!ActivityChecker.isAvailable(activity)) {
                if (ocrCallback != null) {
                    ocrCallback.onOcrFailed(ERROR_CODE_ON_START_OCR_FAIL, "activity is null");
                }
                return;
            }
            // The checks run in this order; the foldable case shows a different toast and message
            // than the tablet and multi-window cases, which share theirs.
            if (showUserGuide) {
                if (FoldScreenTipHandler.isFoldScreenUnfolded(activity)) {
                    Utils.showToast(activity, R.string.user_guide_inner_tip, Toast.LENGTH_LONG);
                    if (ocrCallback != null) {
                        ocrCallback.onOcrFailed(ERROR_CODE_ON_START_OCR_FAIL, "请合上屏幕使用此功能");
                    }
                    return;
                }
                if (TabletTipHandler.isTabletFloating(activity)) {
                    Utils.showToast(activity, R.string.user_guide_normal_tip, Toast.LENGTH_LONG);
                    if (ocrCallback != null) {
                        ocrCallback.onOcrFailed(ERROR_CODE_ON_START_OCR_FAIL, "请切到全屏模式使用此功能");
                    }
                    return;
                }
                if (activity.isInMultiWindowMode()) {
                    Utils.showToast(activity, R.string.user_guide_normal_tip, Toast.LENGTH_LONG);
                    if (ocrCallback != null) {
                        ocrCallback.onOcrFailed(ERROR_CODE_ON_START_OCR_FAIL, "请切到全屏模式使用此功能");
                    }
                    return;
                }
            }

            String partnerId = bundle.getString("partnerId");
            String sign = bundle.getString("sign");
            // TextUtils.isEmpty treats null and "" alike. Without a Mi account, partnerId, sign,
            // pass and data are required. Otherwise partnerId, from, sign, signTimeStamp and logId
            // are required, while data and feePartnerId stay optional.
            if (noMiAccount) {
                String pass = bundle.getString("pass");
                String data = bundle.getString("data");
                if (TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(pass) || TextUtils.isEmpty(data)) {
                    VerifyUtils.showToast(activity.getApplicationContext(), "参数错误");
                    VerifyStatUtils.recordCountEventV2("AppExpose", "id_card_param_invalid");
                    if (ocrCallback != null) {
                        ocrCallback.onOcrFailed(ERROR_CODE_ON_START_OCR_FAIL, "输入参数不能为空");
                    }
                    return;
                }
            } else {
                String signTimeStamp = bundle.getString("signTimeStamp");
                String logId = bundle.getString("logId");
                if (TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(from) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(signTimeStamp) || TextUtils.isEmpty(logId)) {
                    VerifyUtils.showToast(activity.getApplicationContext(), "参数错误");
                    VerifyStatUtils.recordCountEventV2("AppExpose", "id_card_param_invalid");
                    if (ocrCallback != null) {
                        ocrCallback.onOcrFailed(ERROR_CODE_ON_START_OCR_FAIL, "输入参数不能为空");
                    }
                    return;
                }
            }

            // Registers the identity service and the account and device-info providers before any
            // HTTP call that may depend on them.
            init(accountProvider);
            SimpleHttpRequest.initialize(null);
            Map<String, String> eventParams = new HashMap<>();
            eventParams.put("partnerId", partnerId);
            eventParams.put("from", from);
            if (extraStatParams != null) {
                eventParams.putAll(extraStatParams);
            }
            // Sets the shared parameters attached to later VerifyStatUtils events, including the
            // failure events recorded in authorized and getProviderConfig.
            VerifyStatUtils.setEventParams(eventParams);
            // Passes control to the static flow; errors from this point reach the caller only
            // through ocrCallback.
            IDCardVerifier.start(this);
        }

    }

    /**
     * The flow's only result channel. onOcrSucceed carries the raw commit response JSON, or null
     * when the in-app scan activity was launched. onOcrFailed carries a stage code, or the Tencent
     * SDK's own code.
     */
    public interface OnOcrCallback {
        void onOcrSucceed(String result);

        void onOcrFailed(int errorCode, String errorMsg);
    }

    /**
     * Blocking POST that obtains a processId for this run; it must run off the main thread. It
     * returns true and stores processId in the Bundle only when the parsed response reports
     * success. A null parse, a non-success response or an IOException all fall through to the
     * shared failure stat and toast, then return false.
     */
    private static boolean authorized(Starter starter, Context context) {
        Response resp = null;
        try {
            CertResponse certResponse;
            Bundle args = starter.bundle;
            String partnerId;
            String processId;
            // The two branches post to different URLs with different forms: pass, partnerId, data
            // and sign, or logId, partnerId, timeStamp and sign, plus feePartnerId and data only
            // when they are non-empty.
            if (starter.noMiAccount) {
                String url = VerifyConstants.URL_NO_ACCOUNT_GET_PERMISSION;
                FormBody.Builder params = new FormBody.Builder()
                        .add("pass", args.getString("pass"))
                        .add("partnerId", args.getString("partnerId"))
                        .add("data", args.getString("data"))
                        .add("sign", args.getString("sign"));
                Request postRequest = new Request.Builder()
                        .url(url)
                        .post(params.build())
                        .build();
                // Uses the shared OkHttp client from CertHttpManager, built from the application
                // context that start(Starter) passes in.
                resp = CertHttpManager.getManager(context).getOkHttpClient().newCall(postRequest).execute();
                certResponse = CertUtil.okhttpResponse2CertResponse(resp, CertResponse.class);
                if (certResponse != null) {
                    processId = certResponse.getProcessId();
                    MifiLog.d(TAG, "authorized(),processId=" + processId);
                    if (certResponse.isSuccess()) {
                        starter.bundle.putString("processId", processId);
                        return true;
                    } else {
                        MifiLog.d(TAG, "authorized(),error=" + certResponse.getErrDesc());
                    }
                } else {
                    MifiLog.d(TAG, "authorized()，certResponse is null, error=" + resp.message());
                }
            } else {
                String url = VerifyConstants.URL_GET_PERMISSION;
                FormBody.Builder params = new FormBody.Builder()
                        .add("logId", args.getString("logId"))
                        .add("partnerId", args.getString("partnerId"))
                        .add("timeStamp", args.getString("signTimeStamp"))
                        .add("sign", args.getString("sign"));
                // The partnerId and processId locals are reused here for the optional feePartnerId
                // and data values before processId takes the server's value below.
                partnerId = args.getString("feePartnerId");
                if (!TextUtils.isEmpty(partnerId)) {
                    params.add("feePartnerId", partnerId);
                }
                processId = args.getString("data");
                if (!TextUtils.isEmpty(processId)) {
                    params.add("data", processId);
                }
                Request postRequest = new Request.Builder()
                        .url(url)
                        .post(params.build())
                        .build();
                resp = CertHttpManager.getManager(context).getOkHttpClient().newCall(postRequest).execute();
                certResponse = CertUtil.okhttpResponse2CertResponse(resp, CertResponse.class);
                if (certResponse != null) {
                    processId = certResponse.getProcessId();
                    MifiLog.d(TAG, "authorized(),processId=" + processId);
                    if (certResponse.isSuccess()) {
                        starter.bundle.putString("processId", processId);
                        return true;
                    } else {
                        MifiLog.d(TAG, "authorized(),error=" + certResponse.getErrDesc());
                    }
                } else {
                    MifiLog.d(TAG, "authorized()，certResponse is null, error=" + resp.message());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            MifiLog.e(TAG, "authorized(), exception: " + e.getMessage(), e);
        }
        // Reached on every path that does not return true, so the failure stat and toast fire once
        // per failed attempt, whatever the cause.
        VerifyStatUtils.recordCountEventV2("AppExpose",
                "id_card_get_permission_fail");
        VerifyUtils.showToast(context,
                R.string.detector_get_permission_fail);

        return false;
    }

    /**
     * Asynchronous POST that submits the finished scan for verification, using processId,
     * partnerId and dataSource from the Bundle. The account branch also sends isBind, as 1 or 0.
     * Both outcomes reach the callback and UI through onCommitIdCardSuccess or
     * onCommitIdCardFailed.
     */
    private static void commitIdCard(final Starter starter) {
        Request postRequest;
        String processId = starter.bundle.getString("processId");
        String partnerId = starter.bundle.getString("partnerId");
        // getInt returns 0 when the key is missing; getProviderConfig puts the value before either
        // scanner can start.
        final int dataSource = starter.bundle.getInt("dataSource");
        if (starter.noMiAccount) {
            postRequest = new Request.Builder()
                    .url(VerifyConstants.URL_NO_ACCOUNT_COMMIT_IDCARD)
                    .post(new FormBody.Builder()
                            .add("processId", processId)
                            .add("partnerId", partnerId)
                            .add("dataSource", String.valueOf(dataSource))
                            .build())
                    .build();
        } else {
            int bind = starter.bundle.getBoolean("needBindPartnerId") ? 1 : 0;
            postRequest = new Request.Builder()
                    .url(VerifyConstants.URL_COMMIT_IDCARD)
                    .post(new FormBody.Builder()
                            .add("processId", processId)
                            .add("partnerId", partnerId)
                            .add("isBind", String.valueOf(bind))
                            .add("dataSource", String.valueOf(dataSource))
                            .build())
                    .build();
        }
        // enqueue runs the callbacks on OkHttp's threads, so onFailure invokes the caller's
        // callback on that thread, while onResponse moves its result to the UI thread.
        CertHttpManager.getManager(getActivity(starter)).getOkHttpClient().newCall(postRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MifiLog.d(TAG, "onFailure:" + e);
                onCommitIdCardFailed(starter, "commitIdCard failed, " + e);
            }

            @Override
            public void onResponse(Call call, Response resp) throws IOException {
                CertResponse certResponse = null;
                String respStr = null;
                // The body is read only for 2xx responses. Other responses have their body closed
                // and end with a null certResponse, which is then reported as a failure.
                if (resp != null && resp.isSuccessful() && resp.body() != null) {
                    try {
                        respStr = resp.body().string();
                        certResponse = new Gson().fromJson(respStr, CertResponse.class);
                    } catch (IOException e) {
                        // ignore
                    }
                } else if (resp != null && resp.body() != null) {
                    resp.body().close();
                }
                // Copied into final locals so the UI-thread lambda can capture them.
                final CertResponse certResp = certResponse;
                final String respString = respStr;
                // A parsed response counts as committed even when its isSuccess() is false;
                // onCommitIdCardSuccess decides which result page to show.
                ThreadUtils.uiRun(() -> {
                    if (certResp != null) {
                        MifiLog.d(TAG, "onResponse:" + respString);
						onCommitIdCardSuccess(starter, certResp, respString);
                    } else {
                        onCommitIdCardFailed(starter, "commitIdCard failed, verify response is null");
                    }
                });
            }
        });
    }

    /**
     * Returns the host Activity, trying the direct reference first, then the legacy fragment's and
     * then the AndroidX fragment's activity. It returns null when every reference is unset or
     * cleared, or when a fragment is detached.
     */
    private static Activity getActivity(Starter starter) {
        if (starter.getActivity() != null) {
            return starter.getActivity();
        } else if (starter.getLegacyFragment() != null) {
            return starter.getLegacyFragment().getActivity();
        } else if (starter.getFragment() != null) {
            return starter.getFragment().getActivity();
        }
        return null;
    }

    /**
     * Blocking GET, run right after authorized on the same background thread, that asks for the
     * scanner route for partnerId and processId and offers data sources 1 and 2. On success it
     * stores the route in the Bundle and starts the matching scanner, possibly after a privacy
     * dialog. Any failure shows a toast, records a stat and reports 53000.
     */
    private static void getProviderConfig(Starter starter, Context context) {
        try {
            Response resp;
            Bundle args = starter.bundle;
            Request.Builder getBuilder;
            if (starter.noMiAccount) {
                getBuilder = new Request.Builder()
                        .url(UrlUtils.appendQueryParameter(
                                UrlUtils.appendQueryParameter(
                                        UrlUtils.appendQueryParameter(
                                                VerifyConstants.URL_NO_ACCOUNT_GET_ROUTE,
                                                "partnerId", args.getString("partnerId")),
                                        "processId", args.getString("processId")),
                                "dataSourceList", "1,2"))
                        .get();
            } else {
                getBuilder = new Request.Builder()
                        .url(UrlUtils.appendQueryParameter(
                                UrlUtils.appendQueryParameter(
                                        UrlUtils.appendQueryParameter(
                                                VerifyConstants.URL_GET_ROUTE,
                                                "partnerId", args.getString("partnerId")),
                                        "processId", args.getString("processId")),
                                "dataSourceList", "1,2"))
                        .get();
            }
            Request request = getBuilder.build();
            resp = CertHttpManager.getManager(context).getOkHttpClient().newCall(request).execute();
            // A null result or an unsuccessful one falls through to the shared failure handling
            // after the try block.
            RouteResponse response = CertUtil.okhttpResponse2CertResponse(resp, RouteResponse.class);
            if (response != null) {
                if (response.isSuccess()) {
                    // Stored in the Bundle so commitIdCard and IDCardVerifyActivity can read them;
                    // isAlbumSelect later controls the album button in the Tencent UI.
                    int dataSource = response.dataSource;
                    int isAlbumSelect = response.isAlbumSelect;
                    starter.bundle.putInt("dataSource", dataSource);
                    starter.bundle.putInt("isAlbumSelect", isAlbumSelect);
                    // The privacy dialog appears only when the server sends isPrivatepageBrowsing
                    // 0 and the stored "id_verify_privacy" preference is false; any other value
                    // goes straight to the scanner.
                    if (response.isPrivatepageBrowsing == 0) {
                        boolean privacy = PreferenceUtils.getPreferenceAsBoolean(context.getApplicationContext(), "user_profile", "id_verify_privacy");
                        if (!privacy) {
                            Activity activity = getActivity(starter);
                            if (!ActivityChecker.isAvailable(activity)) {
                                MifiLog.e(TAG, "getProviderConfig, activity is unavailable");
                                if (starter.ocrCallback != null) {
                                    starter.ocrCallback.onOcrFailed(ERROR_CODE_ON_START_OCR_FAIL, "activity is unavailable");
                                }
                                return;
                            }
                            // The dialog must be shown on the UI thread. Accepting continues to
                            // start(...), while declining reports 51000; either button is also
                            // passed to the analytics tracker.
                            ThreadUtils.uiRun(() -> {
                                OtherUserPrivacyUtils.show(activity, 0,
                                        (dialog, which) -> {
                                            start(starter, context, dataSource, response);
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }, (dialog, which) -> {
                                            if (starter.ocrCallback != null) {
                                                starter.ocrCallback.onOcrFailed(51000, "用户取消协议");
                                            }
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        });
                            });
                            return;
                        }
                    }

                    // Called on the background thread; start(...) moves the Tencent path to the UI
                    // thread, and the Megvii path starts its own async task.
                    start(starter, context, dataSource, response);
                    return;
                } else {
                    MifiLog.d(TAG, "getProviderConfig(),error=" + response.getErrDesc());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached on an unsuccessful route response, a null parse or an IOException.
        VerifyStatUtils.recordCountEventV2("AppExpose", "id_card_get_route_fail");
        VerifyUtils.showToast(context, R.string.detector_get_route_fail);
        if (starter.ocrCallback != null) {
            starter.ocrCallback.onOcrFailed(53000, "获取渠道信息失败");
        }
    }

    /**
     * Registers the identity API base URL as a service each time a run starts. It replaces the
     * account provider only when one was given and installs a default device-info provider only
     * when none is set.
     */
    private static void init(IAccountProvider accountProvider) {
        XiaomiServices.addXiaomiService(CertConstants.URL_BASE, "identity-api", null);
        if (accountProvider != null) {
            XiaomiAccountManager.setAccountProvider(accountProvider);
        }
        if (DeviceInfoHelper.getProvider() == null) {
            DeviceInfoHelper.setProvider(new DefaultDeviceInfoProvider());
        }

    }

    /**
     * Gets a Megvii ID-card quality license on a background task and requires camera permission on
     * the result, then launches IDCardVerifyActivity. If no cached license is valid afterwards, it
     * reports ERROR_CODE_ON_START_OCR_FAIL instead.
     */
    private static void initFaceppLicense(final Starter starter, final Context context) {
        MifiLog.d(TAG, "initFaceppLicense");
        ThreadUtils.asyncRun(() -> {
            final Manager manager = new Manager(context, true);
            final IDCardQualityLicenseManager idcardQualityLicenseManager = new IDCardQualityLicenseManager(context);
            manager.registerLicenseManager(idcardQualityLicenseManager);
            // The license request is keyed by the device id, falling back to a generated UUID when
            // that id is empty.
            String uuid = Client.getDeviceId(context);
            if (TextUtils.isEmpty(uuid)) {
                uuid = Client.getUUID(context);
            }
            manager.takeLicenseFromNetwork(uuid);
            // Success is decided by the cached license check after the network attempt, not by the
            // network call's own result.
            return (idcardQualityLicenseManager.checkCachedLicense() > 0);
        }, success -> {
            if (success) {
                // @NeedPermission is honoured here as PermissionAspect would: the scan starts only
                // once the camera is granted
                PermissionManager.requestPermission(context, Manifest.permission.CAMERA, new com.xiaomi.jr.permission.Request.Callback() {
                    @Override
                    public void onGranted() {
                        startIDCardVerifyActivity(starter, context);
                    }

                    @Override
                    public void onDenied(String[] permissions) {
                    }
                });
            } else {
                VerifyUtils.showToast(context, R.string.detector_init_fail);
                VerifyStatUtils.stat("AppExpose", R.string.detector_init_fail);
                if (starter.ocrCallback != null) {
                    starter.ocrCallback.onOcrFailed(ERROR_CODE_ON_START_OCR_FAIL, "检测器初始化失败");
                }
            }
        });
    }

    /**
     * Starts the Tencent OCR SDK on the UI thread with route settings from the server, then
     * commits the result through commitIdCard once every OCR step has finished. The host activity
     * is checked again because the flow came back from background work and may have outlived it.
     */
    private static void initTencentOcrSdk(final Starter starter, Context context, RouteResponse response) {
        MifiLog.d(TAG, "initTencentOcrSdk");
        Activity activity = getActivity(starter);
        if (!ActivityChecker.isAvailable(activity)) {
            MifiLog.e(TAG, "initTencentOcrSdk, activity is unavailable");
            if (starter.ocrCallback != null) {
                starter.ocrCallback.onOcrFailed(ERROR_CODE_ON_START_OCR_FAIL, "activity is unavailable");
            }
            return;
        }
        OcrModeType modeType = OcrModeType.OCR_DETECT_AUTO;
        // A missing or zero timeout from the server becomes 60 seconds; the SDK takes
        // milliseconds, so 60 becomes 60000 and a server value of 30 becomes 30000.
        int timeout = response.timeout;
        // 超时时间 默认60秒
        if (timeout == 0) {
            timeout = 60;
        }
        OcrSDKConfig ocrSDKConfig = OcrSDKConfig.newBuilder(
                "",
                "",
                null)
                .setModeType(modeType) // 设置接口模式
                .setLanguageStyle(LanguageStyle.AUTO) // 支持的语言
                .setAutoTimeout(timeout * 1000) // 超时时间 默认60秒
                .build();
        // Initialised with the application context on every run, before the process is started on
        // the activity.
        OcrSDKKit.getInstance().initWithConfig(context, ocrSDKConfig);

        OcrProcessStartConfig startConfig = new OcrProcessStartConfig();
        // Without sdkConf the process starts with a default OcrProcessStartConfig: no token and no
        // custom UI, warnings or thresholds.
        RouteResponse.SdkConf sdkConf = response.sdkConf;
        if (sdkConf != null) {
            startConfig.setOcrToken(sdkConf.token);
            // 界面配置
            CustomConfigUi customConfigUi = new CustomConfigUi();
            customConfigUi.setStatusBarColor(Color.BLACK);
            customConfigUi.setLandscape(sdkConf.isLandscapeMode);
            customConfigUi.setRemoveFlash(!sdkConf.isFlashShow);
            // The album button stays only when isAlbumSelect is 1; a server value of 0 gives
            // setRemoveAlbum(true). The default of 1 applies only if the key was never stored.
            customConfigUi.setRemoveAlbum(!(starter.bundle.getInt("isAlbumSelect", 1) == 1));
            startConfig.setCustomConfigUi(customConfigUi);

            // 操作/检测提示框
            startConfig.setShowWarnDialog(sdkConf.isPopupShow);
            startConfig.setWarnRetryTimes(sdkConf.retryTime);
            startConfig.setBlurThreshold(sdkConf.blurThreshold);

            // 不使用协议页
            startConfig.setHiddenProtocolPage(true);
        }


        // The SDK's failure code and message go to the caller unchanged, so those codes follow the
        // SDK's numbering rather than this class's ranges.
        OcrSDKKit.getInstance().startOcrProcessMode(activity, startConfig, new ISdkOcrProcessModeListener() {

            @Override
            public void onProcessSucceed(@NonNull OcrProcessModeResult ocrProcessModeResult) {
                MifiLog.d(TAG, "onProcessSucceed");
                // A success report in which not all OCR steps have finished is only logged;
                // nothing is committed.
                if (ocrProcessModeResult.isAllOcrFinish()) {
                    commitIdCard(starter);
                }
            }

            @Override
            public void onProcessFailed(@NonNull OcrProcessModeError processModeError) {
                MifiLog.d(TAG, "onProcessFailed");
                if (starter.ocrCallback != null) {
                    starter.ocrCallback.onOcrFailed(processModeError.getErrorCode(), processModeError.getErrorMsg());
                }
            }
        });
    }

    /**
     * Reached only through the explicit camera permission request in initFaceppLicense, so the
     * permission is already granted here.
     */
    @NeedPermission({Manifest.permission.CAMERA})
    private static void startIDCardVerifyActivity(Starter starter, Context context) {
        Activity activity = getActivity(starter);
        if (!ActivityChecker.isAvailable(activity)) {
            VerifyUtils.showToast(context, R.string.detector_activity_unavailable);
            VerifyStatUtils.stat("AppExpose", R.string.detector_activity_unavailable);
            if (starter.ocrCallback != null) {
                starter.ocrCallback.onOcrFailed(ERROR_CODE_ON_START_OCR_FAIL, "启动扫证失败");
            }
            return;
        }
        // The whole Bundle, including processId, dataSource and isAlbumSelect, becomes the extras
        // of the verify activity.
        Intent intent = new Intent(activity, IDCardVerifyActivity.class);
        intent.putExtras(starter.bundle);
        // Launches from a fragment first, then the activity, so the result goes to the component
        // that owns requestCode; this order differs from getActivity's.
        if (starter.getLegacyFragment() != null) {
            starter.getLegacyFragment().startActivityForResult(intent, starter.requestCode);
        } else if (starter.getFragment() != null) {
            starter.getFragment().startActivityForResult(intent, starter.requestCode);
        } else {
            starter.getActivity().startActivityForResult(intent, starter.requestCode);
        }
        // At this point the callback is told that the scanner has launched, with a null result;
        // the verification outcome is delivered by the launched activity.
        if (starter.ocrCallback != null) {
            starter.ocrCallback.onOcrSucceed(null);
        }
    }

    /**
     * Every commit failure, network or unreadable response, uses the single code
     * ERROR_CODE_ON_COMMIT_OCR_FAIL with a message that describes the cause.
     */
    private static void onCommitIdCardFailed(final Starter starter, String error) {
        if (starter.ocrCallback != null) {
            starter.ocrCallback.onOcrFailed(ERROR_CODE_ON_COMMIT_OCR_FAIL, error);
        }

    }

    /**
     * Runs on the UI thread with a parsed commit response. It first gives the raw JSON to the
     * callback, then opens VerifyResultActivity with the response unless the caller opted out for
     * this outcome.
     */
    private static void onCommitIdCardSuccess(final Starter starter, final CertResponse certResp, String respString) {

        boolean defaultStart;
        if (starter.ocrCallback != null) {
            starter.ocrCallback.onOcrSucceed(respString);
        }
        // A skip flag applies only to its own outcome. For example, with skipDefaultSuccessPage
        // true and a failed response, the result page is still shown, unless
        // skipDefaultFailurePage is also true.
        boolean skip = (starter.bundle.getBoolean("skipDefaultSuccessPage")
                && certResp.isSuccess()) || (starter.bundle.getBoolean("skipDefaultFailurePage") && !certResp.isSuccess());
        defaultStart = !skip;
        MifiLog.d(TAG, "onCommitIdCardSuccess:" + (defaultStart ? "VerifyResultActivity" : "skipDefaultSuccessPage"));
        // The result page is started from the host activity obtained again at this moment, since
        // time has passed since the commit began.
        if (defaultStart) {
            Intent intent = new Intent();
            intent.setClass(getActivity(starter), VerifyResultActivity.class);
            intent.putExtra("verifyResult", certResp);
            getActivity(starter).startActivity(intent);
        }
    }

    /**
     * Runs authorized and then getProviderConfig one after the other in a single background task,
     * because both block on OkHttp execute(). An authorization failure reports 52000, and
     * getProviderConfig is skipped.
     */
    private static void start(final Starter starter) {
        // Uses the application context for the background work so the network steps do not hold
        // the activity; Starter.start already confirmed the activity was available.
        final Context context = getActivity(starter).getApplicationContext();
        ThreadUtils.asyncRun(() -> {
            if (authorized(starter, context)) {
                getProviderConfig(starter, context);
            } else {
                if (starter.ocrCallback != null) {
                    starter.ocrCallback.onOcrFailed(ERROR_CODE_ON_AUTHORIZED_FAIL, "鉴权失败");
                }
            }
        });
    }

    /**
     * Sends the run to a scanner by the server's dataSource: 1 starts the Megvii license step, 2
     * runs the Tencent SDK on the UI thread. Any other value starts neither scanner and reports
     * nothing.
     */
    private static void start(Starter starter, Context context, int dataSource, RouteResponse response) {
        if (dataSource == 1) {
            initFaceppLicense(starter, context);
        } else if (dataSource == 2) {
            // 腾讯
            ThreadUtils.uiRun(() -> {
                initTencentOcrSdk(starter, context, response);
            });
        }
    }


}
