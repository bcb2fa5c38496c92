/*
 * Runs face liveness verification through the face SDK as one shared provider. config must run
 * before start, because it stores the verify token, plan id, match source and liveness options in
 * fields that start and setFaceQualityConfig read later. start initializes the SDK on the UI
 * thread, applies the liveness config, then launches face verify. The result goes to
 * handleFaceResult, which either sends the captured data to LivenessManager for server
 * verification or reports the failure through gotoResult and a toast.
 */
package com.xiaomi.jr.verification;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.idl.face.api.manager.ConsoleConfigManager;
import com.baidu.idl.face.api.manager.FaceInitCallback;
import com.baidu.idl.face.api.manager.FaceServiceCallbck;
import com.baidu.idl.face.api.manager.FaceServiceManager;
import com.baidu.idl.face.api.model.ConsoleConfig;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;
import com.google.gson.Gson;
import com.xiaomi.jr.common.AccountEnvironment;
import com.xiaomi.jr.common.app.ActivityChecker;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.ThreadUtils;
import com.xiaomi.jr.common.utils.Utils;
import com.xiaomi.jr.verification.generic.GenericVerifyParam;
import com.xiaomi.jr.verification.loan.LoanVerifyParam;

import java.util.HashMap;
import java.util.Map;

public class BaiduVerification implements IVerificationProvider {
    private static final String TAG = "BaiduVerification";

    private static final String KEY_NAME = "idl-key.face-android";
    private static final String LICENSE_NAME = "idl-license.face-android";
    private static final String LICENSE_KEY = "YOUR_LICENSE_ID";

    /**
     * Eagerly created singleton. Its fields persist between uses, so options from an earlier
     * config call carry over when later params omit them.
     */
    private static final BaiduVerification sInstance = new BaiduVerification();

    private boolean mOpenColorLive;
    private boolean mOpenActionLive;
    private int mActionRandomNumber;
    private String mVerifyToken;
    private String mPlanId;
    private int mMatchSource;

    private BaiduVerification() {

    }

    public static BaiduVerification getInstance(){
        return sInstance;
    }

    private void handleFaceResult(final Context context, int resultCode, Map<String, Object> map) {
        // On success the dialog stays up until the background request in handleSuccess finishes.
        // On any nonzero code the finally block removes it, even if the failure handling throws.
        VerificationUtils.showProgressDialog(context, context.getString(R.string.verifying));

        try {
            if (resultCode == 0) {
                handleSuccess(context, map);
            } else {
                onFaceDetectFail(context, resultCode, (String) map.get("resultMsg"));
            }
        } finally {
            if (resultCode != 0) {
                VerificationUtils.dismissProgressDialog();
            }
        }

    }

    private void handleSuccess(final Context context, Map<String, Object> map) {
        final String data = (String) map.get("data");
        // The request runs off the UI thread. The dialog is dismissed on the UI thread in finally
        // even if the request throws, and gotoResult runs only once a result has come back.
        VerificationUtils.executeAsyncTask(() -> {
            VerifyResult result;
            try {
                result = LivenessManager.requestVerification(false, null, data);
            } finally {
                ThreadUtils.uiRun(VerificationUtils::dismissProgressDialog);
            }
            LivenessManager.gotoResult(context, result, null);
        });
    }

    private void onFaceDetectFail(Context context, int resultCode, String resultMsg) {
        String toastMsg = resultMsg;
        // In staging the toast gets a code prefix, so code 1005 with message m shows "1005 : m",
        // while gotoResult always receives the bare message.
        if (AccountEnvironment.STAGING) {
            toastMsg = String.format("%s : %s", resultCode, resultMsg);
        }

        LivenessManager.gotoResult(context, resultCode, resultMsg);

        Utils.showToast(context, toastMsg);
    }

    @Override
    public GenericVerifyParam composeGenericVerifyParam(String token, Object... args) {
        GenericVerifyParam param = new GenericVerifyParam();

        GenericBaiduDetail detail = new GenericBaiduDetail();
        // args[0] must be the String data, which Gson serializes as JSON with the single key data.
        detail.data = (String) args[0];
        param.faceDetail = new Gson().toJson(detail);

        return param;
    }

    @Override
    public void start(final Activity activity, Object identifier, boolean isValidationMode) {
        ThreadUtils.uiRun(() -> {
            // Init is posted to the UI thread. Only a callback code of 1000 leads on to face
            // verify; every other code goes to onFaceDetectFail with the SDK's message.
            FaceServiceManager.getInstance().init(activity, LICENSE_KEY, LICENSE_NAME, KEY_NAME, new FaceInitCallback() {
                @Override
                public void onCallback(int resultCode, String resultMsg) {
                    MifiLog.d(TAG, "resultCode:" + resultCode + ",resultMsg = " + resultMsg);
                    VerificationUtils.dismissProgressDialog();

                    if (resultCode != 1000) {
                        onFaceDetectFail(activity, resultCode, resultMsg);
                        return;
                    }

                    // Stops without reporting any result when ActivityChecker says the activity is
                    // unavailable.
                    if (!ActivityChecker.isAvailable(activity)) {
                        return;
                    }

                    setFaceQualityConfig(activity);

                    // Values come from the last config call. verify_token and plan_id are null if
                    // config never set them, and match_source is then 0.
                    Map<String, Object> params = new HashMap<>();
                    params.put("verify_token", mVerifyToken);
                    params.put("plan_id", mPlanId);
                    params.put("match_source", mMatchSource);

                    FaceServiceManager.getInstance().startFaceVerify(activity, params, new FaceServiceCallbck() {
                        @Override
                        public void onCallback(int resultCode, Map<String, Object> map) {
                            handleFaceResult(activity, resultCode, map);
                        }

                        @Override
                        public void onCancel() {
                            // A user cancel is reported with code 1005 and a localized cancel
                            // message, through the same failure path.
                            onFaceDetectFail(activity, 1005,
                                    activity.getString(com.xiaomi.jr.verificationBaidu.R.string.start_face_verify_cancel));
                        }
                    });

                }
            });
        });
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    private void setFaceQualityConfig(Context context) {
        try {
            // Any exception here is printed and swallowed, so start still goes on to face verify.
            ConsoleConfig consoleConfig = ConsoleConfigManager.getInstance(context).getConfig();

            FaceLiveConfig livenessConfig = new FaceLiveConfig();
            livenessConfig.setShowResultView(false);
            livenessConfig.setIsOpenColorLive(mOpenColorLive);
            livenessConfig.setIsOpenActionLive(mOpenActionLive);

            LivenessValueModel livenessValueModel = livenessConfig.getLivenessValueModel();
            // Console actions are appended to whatever the model's action list already holds.
            // actionRandomNumber stays 0 unless config supplied one.
            livenessValueModel.actionList.addAll(consoleConfig.getActions());
            livenessValueModel.actionRandomNumber = mActionRandomNumber;

            livenessConfig.setLivenessValueModel(livenessValueModel);

            FaceLiveManager.getInstance().setFaceConfig(livenessConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean config(Map<String, Object> params) {
        // A null or empty map is rejected before any field changes, which keeps the earlier state.
        if (params == null || params.isEmpty()) {
            return false;
        }

        // verify_token and plan_id are overwritten on every call, even with null. The Boolean and
        // Integer options below change only when their keys are present, and a value of the wrong
        // type throws ClassCastException.
        mVerifyToken = (String) params.get("verify_token");

        Boolean openColorLive = (Boolean) params.get("open_color_live");
        if (openColorLive != null) {
            mOpenColorLive = openColorLive;
        }

        Boolean openActionLive = (Boolean) params.get("open_action_live");
        if (openActionLive != null) {
            mOpenActionLive = openActionLive;
        }

        Integer actionRandomNumber = (Integer) params.get("action_random_number");
        if (actionRandomNumber != null) {
            mActionRandomNumber = actionRandomNumber;
        }

        mPlanId = (String) params.get("plan_id");
        Integer matchSource = (Integer) params.get("match_source");
        if (matchSource != null) {
            mMatchSource = matchSource;
        }

        // Success means only that a non-empty verify token is now stored.
        return !TextUtils.isEmpty(mVerifyToken);
    }

    @Override
    public LoanVerifyParam composeLoanVerifyParam(Object... args) {
        return new LoanVerifyParam();
    }

}
