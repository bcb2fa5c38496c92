/*
 * Runs face verification through the Tencent face SDK. config stores the license and, when generic
 * verification is in use, the appId, faceId, agreementNo, nonce, userId, sign and faceType values.
 * In generic mode start reads those values, so config has to be called before start. start builds
 * the SDK input either from these values or from a biz token taken from the current adapter, then
 * initialises the SDK on the UI thread with a TencentVerification$1 listener that carries the flow
 * on. onDetectFail is the failure path shared by that listener, and the compose methods build the
 * request parameters for loan and generic verification.
 */
package com.xiaomi.jr.verification;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.xiaomi.jr.QualityMonitor;
import com.xiaomi.jr.common.AccountEnvironment;
import com.xiaomi.jr.common.utils.ThreadUtils;
import com.xiaomi.jr.common.utils.Utils;
import com.xiaomi.jr.verification.generic.GenericVerifyParam;
import com.xiaomi.jr.verification.loan.LoanVerifyParam;
import com.xiaomi.jr.verification.provider.BizToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentVerification implements IVerificationProvider {

    private String mLoanAppId;
    private String mGenericAppId;
    private String mFaceId;
    private String mAgreementNo;
    private String mUserId;
    private String mApiVersion;
    private String mApiNonce;
    private String mSign;
    private String mLicense;
    /**
     * Stays -1 unless config supplies faceType; only 3 makes isGenericLiveDetection true.
     */
    private int mFaceType = -1;

    public TencentVerification() {
    }

    /**
     * Sets the loan app id; the no-argument constructor leaves it null, and that null is then
     * passed into the SDK input and into the appId failure statistic.
     */
    public TencentVerification(String tencentLoanAppId) {
        mLoanAppId = tencentLoanAppId;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[] { Manifest.permission.CAMERA };
    }

    @Override
    public boolean config(Map<String, Object> config) {
        // A null or empty map is rejected before any field is read, so earlier values are kept.
        if (config == null || config.isEmpty()) {
            return false;
        }

        // The license is read in both modes and must be non-empty in both for config to succeed.
        mLicense = (String) config.get("license");

        if (LivenessManager.isUsingGenericVerification()) {
            mGenericAppId = (String) config.get("appId");
            mFaceId = (String) config.get("faceId");
            mAgreementNo = (String) config.get("agreementNo");
            mApiVersion = (String) config.get("apiVersion");
            // A value that is present but not an Integer throws ClassCastException; an absent
            // value leaves mFaceType unchanged.
            Integer faceType = (Integer) config.get("faceType");
            if (faceType != null) {
                mFaceType = faceType;
            }
            mApiNonce = (String) config.get("nonce");
            mUserId = (String) config.get("userId");
            mSign = (String) config.get("sign");

            // Generic mode checks only the license and the sign; faceId, appId and the other
            // values may still be null here.
            return !TextUtils.isEmpty(mLicense)
                    && !TextUtils.isEmpty(mSign);
        } else {
            return !TextUtils.isEmpty(mLicense);
        }
    }

    private boolean isGenericLiveDetection() {
        return mFaceType == 3;
    }

    @Override
    public void start(Activity activity, Object options, boolean isLiveDetection) {
        final Context context = activity.getApplicationContext();
        // Starts as true so that a missing token or an early exception dismisses the progress
        // dialog at the end; it becomes false only once inputData is ready.
        boolean error = true;
        try {
            String bizId = "";
            String faceId;
            WbCloudFaceVerifySdk.InputData inputData = null;
            if (LivenessManager.isUsingGenericVerification()) {
                inputData = new WbCloudFaceVerifySdk.InputData(mFaceId, mAgreementNo, mGenericAppId, mApiVersion,
                        mApiNonce, mUserId, mSign, FaceVerifyStatus.Mode.GRADE, mLicense);
                faceId = mFaceId;
                bizId = mAgreementNo;
                // Generic mode ignores the caller's flag and derives live detection from faceType.
                isLiveDetection = isGenericLiveDetection();
            } else {
                IVerificationAdapter adapter = LivenessManager.getCurrentVerificationAdapter();
                // If the adapter returns null, reading bizToken.extra throws a
                // NullPointerException, which the catch below reports as an exception alert.
                BizToken bizToken = adapter.getBizToken(null, isLiveDetection);
                // A token is usable only when extras exist and, unless this is live detection, the
                // token text is non-empty; live detection sends an empty face id to the SDK.
                if (bizToken.extra != null
                        && (isLiveDetection || !TextUtils.isEmpty(bizToken.bizToken))) {
                    inputData = new WbCloudFaceVerifySdk.InputData(isLiveDetection ? "" : bizToken.bizToken,
                            bizToken.bizId,
                            mLoanAppId, "1.0.0", bizToken.extra.get("nonce"),
                            bizToken.extra.get("userId"), bizToken.extra.get("sign"),
                            FaceVerifyStatus.Mode.GRADE, mLicense);
                    faceId = bizToken.bizToken;
                    bizId = bizToken.bizId;
                } else {
                    // inputData stays null on this path, so the failure branch below shows a toast
                    // and raises an alert.
                    faceId = "";
                }
            }

            if (inputData != null) {
                Map<String, String> params = new HashMap<>();
                params.put("isLoanLiveDetection", String.valueOf(isLiveDetection));
                LivenessManager.recordCountEvent(context, R.string.stat_verification_start,
                        params);
                // From here the dialog stays up; dismissing it becomes the listener's job.
                error = false;

                Bundle bundle = new Bundle();
                bundle.putSerializable("inputData", inputData);
                bundle.putString("colorMode", "white");
                bundle.putBoolean("videoUpload", false);
                // Live detection sets the compare type to none; other runs keep the SDK default.
                if (isLiveDetection) {
                    bundle.putString("compareType", "none");
                }
                boolean isLandscape =
                        context.getResources().getConfiguration().orientation
                                == Configuration.ORIENTATION_LANDSCAPE;
                bundle.putBoolean("isLandscape", isLandscape);

                // These copies are needed because the lambda can capture only effectively final
                // locals, and isLiveDetection may be reassigned above.
                final boolean finalIsLiveDetection = isLiveDetection;
                final String finalFaceId = faceId;
                final String finalBizId = bizId;
                // The SDK is initialised on the UI thread whatever thread start was called on.
                ThreadUtils.uiRun(() -> {
                    WbCloudFaceVerifySdk.getInstance().initSdk(context, bundle,
                            new TencentVerification$1(this, activity, context, finalIsLiveDetection, options,
                                    finalFaceId, finalBizId));
                });
            } else {
                error = true;
                Utils.showToast(context, R.string.get_biztoken_fail);
                QualityMonitor.alert("face_verify",
                        "tencent_liveness_fail", "error", "getBizToken null");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            QualityMonitor.alert("face_verify",
                    "tencent_liveness_fail", "error",
                    "exception: " + exception.getMessage());
        }

        // The dialog is dismissed only when no SDK flow was scheduled.
        if (error) {
            VerificationUtils.dismissProgressDialog();
        }
    }

    /**
     * Turns an SDK error into a VerifyResult code and description, shows it through gotoResult and
     * records a failure statistic and an alert. A null error gets code 1004 and a localized
     * message. Otherwise the error code must parse as an int, because a non-numeric code throws
     * NumberFormatException.
     */
    final void onDetectFail(Context context, WbFaceError error, String orderNo,
            boolean isLiveDetection) {
        VerifyResult callbackResult = new VerifyResult();
        String resultDesc;
        Map<String, String> params;
        if (error == null) {
            resultDesc = context.getString(com.xiaomi.jr.verificationTencent.R.string.error_is_null);
            params = new HashMap<>();
            callbackResult.code = 1004;
        } else {
            if (AccountEnvironment.STAGING) {
                // On staging the toast shows both the code and the description, for example "1003
                // : startWbFaceVerifySdk result is null".
                resultDesc = String.format("%s : %s", error.getCode(), error.getDesc());
                Utils.showToast(context, resultDesc);
            } else {
                resultDesc = error.getDesc();
                // Outside staging only the part after the first dash is kept. "A-B" and "A-B-C"
                // both give "B", and "A-" gives "A", because split drops the trailing empty part.
                if (!TextUtils.isEmpty(resultDesc) && resultDesc.contains("-")) {
                    String[] array = resultDesc.split("-");
                    if (array.length > 1) {
                        resultDesc = array[1];
                    } else {
                        resultDesc = array[0];
                    }
                }
            }
            params = new HashMap<>();
            params.put("errorCode", error.getCode());
            callbackResult.code = Integer.parseInt(error.getCode());
        }

        // The appId reported matches the mode in use, so in generic mode the constructor's loan id
        // is not used.
        params.put("appId",
                LivenessManager.isUsingGenericVerification() ? mGenericAppId : mLoanAppId);
        params.put("orderNo", orderNo);
        params.put("isLiveDetection", String.valueOf(isLiveDetection));
        callbackResult.desc = resultDesc;

        LivenessManager.gotoResult(context, callbackResult.code, resultDesc);

        LivenessManager.recordCountEvent(context, R.string.stat_liveness_failure, params);

        // A null error is reported with code "-1" here, while the result code given to gotoResult
        // was 1004.
        QualityMonitor.alert("face_verify",
                "tencent_liveness_fail",
                "code", error == null ? "-1" : error.getCode(),
                "bizId", orderNo);
    }

    @Override
    public void release() {
        WbCloudFaceVerifySdk.getInstance().release();
    }

    @Override
    public LoanVerifyParam composeLoanVerifyParam(Object... args) {
        LoanVerifyParam param = new LoanVerifyParam();
        // args[0] must be the biz token and args[1] the Tencent biz id; with fewer than two
        // arguments this throws ArrayIndexOutOfBoundsException.
        param.sdkVersion = 9;
        param.bizToken = (String) args[0];
        param.tencentBizId = (String) args[1];
        return param;
    }

    @Override
    public GenericVerifyParam composeGenericVerifyParam(String bizNo, Object... args) {
        // Needs at least three arguments but reads only args[2], which it stores as isSuccess; for
        // example Boolean.TRUE gives faceDetail {"isSuccess":true}. If JSON building fails,
        // faceDetail is left unset.
        GenericVerifyParam param = new GenericVerifyParam();
        try {
            JSONObject faceDetail = new JSONObject();
            faceDetail.put("isSuccess", args[2]);
            param.faceDetail = faceDetail.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }
}
