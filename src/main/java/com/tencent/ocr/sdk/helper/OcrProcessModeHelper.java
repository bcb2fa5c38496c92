/*
 * Runs the identity-card capture flow in token mode, sends each captured side to the card OCR
 * service and reports the outcome to the caller's listener. startOcrProcess resets all state,
 * builds the double-side and UI configs and starts capture through OcrSDKKitBase. Each captured
 * image goes through sendCardOcrRequest, and the reply is handled by parseOcrResponse. That parser
 * either reports a failure or passes the side result to onSideResult, which accepts it, moves on
 * to the back side, or asks for a retake through a warning dialog or tip. The singleton holds the
 * token, the per-side results and images, the warning count and the dialogs. All of these are
 * cleared by resetData and read by notifySuccess and notifyFailure.
 */
package com.tencent.ocr.sdk.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.tencent.could.component.common.ai.eventreport.entry.NetWorkParam;
import com.tencent.could.component.common.ai.net.HttpMethod;
import com.tencent.could.component.common.ai.net.TXCHttp;
import com.tencent.ocr.sdk.R;
import com.tencent.ocr.sdk.clip.OcrUtils;
import com.tencent.ocr.sdk.common.CustomConfigUi;
import com.tencent.ocr.sdk.common.DoubleSideConfig;
import com.tencent.ocr.sdk.common.ISDKDoubleSideListener;
import com.tencent.ocr.sdk.common.ISdkOcrProcessModeListener;
import com.tencent.ocr.sdk.common.OcrSDKKitBase;
import com.tencent.ocr.sdk.common.OcrSdkManager;
import com.tencent.ocr.sdk.common.OcrStartupConfig;
import com.tencent.ocr.sdk.common.OcrType;
import com.tencent.ocr.sdk.component.CommonDialog;
import com.tencent.ocr.sdk.entity.OcrModeReq;
import com.tencent.ocr.sdk.entity.OcrProcessModeError;
import com.tencent.ocr.sdk.entity.OcrProcessModeResult;
import com.tencent.ocr.sdk.entity.OcrProcessStartConfig;
import com.tencent.ocr.sdk.enums.OcrProcessType;
import com.tencent.ocr.sdk.manager.SdkManagerListener;
import com.tencent.ocr.sdk.utils.SdkLogger;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the state of a single capture session. startConfig must be assigned before startOcrProcess
 * or any result handling, because it is dereferenced without a null check. processModeListener is
 * cleared after a final success or any failure, so each session reports its end at most once.
 */
public class OcrProcessModeHelper {
    private static final String TAG = "OcrProcessModeHelper";
    /**
     * Values returned by OcrSDKKitBase.getCurrentDoubleState for the front (first) and back
     * (second) capture steps; every per-side branch compares against these.
     */
    private static final int CURRENT_FIRST_STATE = 1;
    private static final int CURRENT_SECOND_STATE = 2;

    public OcrProcessStartConfig startConfig;
    /**
     * Volatile because it is read and cleared from network callbacks, posted runnables and dialog
     * clicks; once null, later outcomes are only logged.
     */
    public volatile ISdkOcrProcessModeListener processModeListener;
    /**
     * Tried before the activity passed to startOcrProcess, and used as the last fallback when
     * looking up resources and error strings.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Session results start as empty strings rather than null, so a success or failure object
     * built before a side finishes carries "" for that side.
     */
    public String token = "";
    public String frontResult = "";
    public String backResult = "";
    public String frontImageBase64 = "";
    public String backImageBase64 = "";
    /**
     * Counts warnings shown in the current session; it goes back to 0 on a clean side result or in
     * resetData, and handleWarnRetry compares it with the configured retry limit.
     */
    public int warnCount = 0;

    /**
     * Both dialogs are built lazily and then reused: warnDialog only has its message replaced on
     * later warnings, and exitDialog keeps the text it was first built with.
     */
    public CommonDialog warnDialog = null;
    public Dialog exitDialog = null;
    /**
     * Set when the exit dialog's button is pressed so the delayed auto-exit in showErrorDialog
     * does not send a second failure; cleared by resetData.
     */
    public boolean exitClicked = false;

    /**
     * Maps service and SDK error code strings to localized message resources. getErrorMessage uses
     * it, and any code not listed here falls back to the caller's text.
     */
    public Map<String, Integer> errorMessageIds = new HashMap<>();

    public OcrProcessModeHelper() {
        errorMessageIds.put("FailedOperation.CardSideError", R.string.txy_ocr_mode_xm_failedoperation_cardsideerror);
        errorMessageIds.put("FailedOperation.DownLoadError", R.string.txy_ocr_mode_xm_failedoperation_downloaderror);
        errorMessageIds.put("FailedOperation.EmptyImageError", R.string.txy_ocr_mode_xm_failedoperation_emptyimageerror);
        errorMessageIds.put("FailedOperation.IdCardInfoIllegal", R.string.txy_ocr_mode_xm_failedoperation_idcardinfoillegal);
        errorMessageIds.put("FailedOperation.IdCardTooSmall", R.string.txy_ocr_mode_xm_failedoperation_idcardtoosmall);
        errorMessageIds.put("FailedOperation.ImageBlur", R.string.txy_ocr_mode_xm_failedoperation_imageblur);
        errorMessageIds.put("FailedOperation.ImageDecodeFailed", R.string.txy_ocr_mode_xm_failedoperation_imagedecodefailed);
        errorMessageIds.put("FailedOperation.ImageNoIdCard", R.string.txy_ocr_mode_xm_failedoperation_imagenoidcard);
        errorMessageIds.put("FailedOperation.ImageSizeTooLarge", R.string.txy_ocr_mode_xm_failedoperation_imagesizetoolarge);
        errorMessageIds.put("FailedOperation.MultiCardError", R.string.txy_ocr_mode_xm_failedoperation_multicarderror);
        errorMessageIds.put("FailedOperation.OcrFailed", R.string.txy_ocr_mode_xm_failedoperation_ocrfailed);
        errorMessageIds.put("FailedOperation.UnKnowError", R.string.txy_ocr_mode_xm_failedoperation_unknowerror);
        errorMessageIds.put("FailedOperation.UnOpenError", R.string.txy_ocr_mode_xm_failedoperation_unopenerror);
        errorMessageIds.put("InvalidParameter.ConfigFormatError", R.string.txy_ocr_mode_xm_invalidparameter_configformaterror);
        errorMessageIds.put("InvalidParameterValue.InvalidParameterValueLimit", R.string.txy_ocr_mode_xm_invalidparametervalue_invalidparametervaluelimit);
        errorMessageIds.put("LimitExceeded.TooLargeFileError", R.string.txy_ocr_mode_xm_limitexceeded_toolargefileerror);
        errorMessageIds.put("ResourceUnavailable.InArrears", R.string.txy_ocr_mode_xm_resourceunavailable_inarrears);
        errorMessageIds.put("ResourceUnavailable.ResourcePackageRunOut", R.string.txy_ocr_mode_xm_resourceunavailable_resourcepackagerunout);
        errorMessageIds.put("ResourcesSoldOut.ChargeStatusException", R.string.txy_ocr_mode_xm_resourcessoldout_chargestatusexception);
        errorMessageIds.put("UnsupportedOperation", R.string.txy_ocr_mode_xm_unsupportedoperation);
        errorMessageIds.put("ResourceInUse", R.string.txy_ocr_mode_xm_resourceinuse);
        errorMessageIds.put("InternalError", R.string.txy_ocr_mode_xm_internalerror);
        errorMessageIds.put("RequestLimitExceeded", R.string.txy_ocr_mode_xm_requestlimitexceeded);
        errorMessageIds.put("AuthFailure.SecretIdNotFound", R.string.txy_ocr_mode_xm_authfailure_secretidnotfound);
        errorMessageIds.put("LimitExceeded", R.string.txy_ocr_mode_xm_limitexceeded);
        errorMessageIds.put("NoSuchVersion", R.string.txy_ocr_mode_xm_nosuchversion);
        errorMessageIds.put("ResourceNotFound", R.string.txy_ocr_mode_xm_resourcenotfound);
        errorMessageIds.put("AuthFailure.SignatureFailure", R.string.txy_ocr_mode_xm_authfailure_signaturefailure);
        errorMessageIds.put("AuthFailure.SignatureExpire", R.string.txy_ocr_mode_xm_authfailure_signatureexpire);
        errorMessageIds.put("UnsupportedRegion", R.string.txy_ocr_mode_xm_unsupportedregion);
        errorMessageIds.put("UnauthorizedOperation", R.string.txy_ocr_mode_xm_unauthorizedoperation);
        errorMessageIds.put("InvalidParameter", R.string.txy_ocr_mode_xm_invalidparameter);
        errorMessageIds.put("ResourceUnavailable", R.string.txy_ocr_mode_xm_resourceunavailable);
        errorMessageIds.put("AuthFailure.MFAFailure", R.string.txy_ocr_mode_xm_authfailure_mfafailure);
        errorMessageIds.put("AuthFailure.UnauthorizedOperation", R.string.txy_ocr_mode_xm_authfailure_unauthorizedoperation);
        errorMessageIds.put("AuthFailure.InvalidSecretId", R.string.txy_ocr_mode_xm_authfailure_invalidsecretid);
        errorMessageIds.put("AuthFailure.TokenFailure", R.string.txy_ocr_mode_xm_authfailure_tokenfailure);
        errorMessageIds.put("DryRunOperation", R.string.txy_ocr_mode_xm_dryrunoperation);
        errorMessageIds.put("FailedOperation", R.string.txy_ocr_mode_xm_failedoperation);
        errorMessageIds.put("UnknownParameter", R.string.txy_ocr_mode_xm_unknownparameter);
        errorMessageIds.put("UnsupportedProtocol", R.string.txy_ocr_mode_xm_unsupportedprotocol);
        errorMessageIds.put("InvalidParameterValue", R.string.txy_ocr_mode_xm_invalidparametervalue);
        errorMessageIds.put("InvalidAction", R.string.txy_ocr_mode_xm_invalidaction);
        errorMessageIds.put("MissingParameter", R.string.txy_ocr_mode_xm_missingparameter);
        errorMessageIds.put("ResourceInsufficient", R.string.txy_ocr_mode_xm_resourceinsufficient);
        errorMessageIds.put("FailedOperation.ArrearsError", R.string.txy_ocr_mode_xm_failedoperation_arrearserror);
        errorMessageIds.put("FailedOperation.CountLimitError", R.string.txy_ocr_mode_xm_failedoperation_countlimiterror);
        errorMessageIds.put("FailedOperation.DetectFailed", R.string.txy_ocr_mode_xm_failedoperation_detectfailed);
        errorMessageIds.put("FailedOperation.EngineRecognizeTimeout", R.string.txy_ocr_mode_xm_failedoperation_enginerecognizetimeout);
        errorMessageIds.put("FailedOperation.ImageNoBusinessCard", R.string.txy_ocr_mode_xm_failedoperation_imagenobusinesscard);
        errorMessageIds.put("FailedOperation.ImageNoText", R.string.txy_ocr_mode_xm_failedoperation_imagenotext);
        errorMessageIds.put("FailedOperation.InvoiceMismatch", R.string.txy_ocr_mode_xm_failedoperation_invoicemismatch);
        errorMessageIds.put("FailedOperation.LanguageNotSupport", R.string.txy_ocr_mode_xm_failedoperation_languagenotsupport);
        errorMessageIds.put("InvalidParameter.EngineImageDecodeFailed", R.string.txy_ocr_mode_xm_invalidparameter_engineimagedecodefailed);
        errorMessageIds.put("InvalidParameter.InvalidGTINError", R.string.txy_ocr_mode_xm_invalidparameter_invalidgtinerror);
        errorMessageIds.put("ResourceNotFound.NoInvoice", R.string.txy_ocr_mode_xm_resourcenotfound_noinvoice);
        errorMessageIds.put("OcrSdk.UserCancelOcr", R.string.txy_ocr_mode_xm_ocrsdk_usercancelocr);
        errorMessageIds.put("OcrSdk.InnerOcrError", R.string.txy_ocr_mode_xm_ocrsdk_innerocrerror);
        errorMessageIds.put("OcrSdk.CallInitFirst", R.string.txy_ocr_mode_xm_ocrsdk_callinitfirst);
        errorMessageIds.put("OcrSdk.InnerOcrErrorClipError", R.string.txy_ocr_mode_xm_ocrsdk_innerocrerrorcliperror);
        errorMessageIds.put("OcrSdk.PermissionError", R.string.txy_ocr_mode_xm_ocrsdk_permissionerror);
        errorMessageIds.put("OcrSdk.PermissionError_GoSetting", R.string.txy_ocr_mode_xm_ocrsdk_permissionerror_gosetting);
        errorMessageIds.put("OcrSdk.AutoModeTimeOut", R.string.txy_ocr_mode_xm_ocrsdk_automodetimeout);
        errorMessageIds.put("OcrSDK.CheckOcrType", R.string.txy_ocr_mode_xm_ocrsdk_checkocrtyp);
        errorMessageIds.put("OcrSdk.ParamCheckError", R.string.txy_ocr_mode_xm_ocrsdk_paramcheckerror);
        errorMessageIds.put("OcrSdk.WarnErrorManyTimes", R.string.txy_ocr_mode_xm_ocrsdk_warnerrormanytimes);
        errorMessageIds.put("CopyWarn", R.string.txy_ocr_mode_xm_copywarn);
        errorMessageIds.put("BorderCheckWarn", R.string.txy_ocr_mode_xm_bordercheckwarn);
        errorMessageIds.put("ReshootWarn", R.string.txy_ocr_mode_xm_reshootwarn);
        errorMessageIds.put("DetectPsWarn", R.string.txy_ocr_mode_xm_detectpswarn);
        errorMessageIds.put("TempIdWarn", R.string.txy_ocr_mode_xm_tempidwarn);
    }

    /**
     * Holds the singleton; the holder class is initialized, and the instance created, on first
     * access to InstanceHolder.instance.
     */
    public static final class InstanceHolder {
        public static final OcrProcessModeHelper instance = new OcrProcessModeHelper();
    }

    /**
     * Handles the parsed result of one side. The side is taken from the SDK's current state, so
     * this must run before that state advances. A non-empty warning message blocks acceptance and
     * goes to handleWarnRetry. A failed result, or a state other than front or back, does nothing.
     */
    public final void onSideResult(boolean isResultSuccess, String resultJson, List<Integer> warnCodes) {
        if (!isResultSuccess) {
            return;
        }
        // The result JSON is stored even when a warning follows; resetCurrentSide clears it again
        // if the user retakes.
        int state = OcrSDKKitBase.getInstance().getCurrentDoubleState();

        if (state == CURRENT_FIRST_STATE) {
            this.frontResult = resultJson;
            // Returns "" when warnings are disabled, absent, or not in the configured list, so in
            // each of those cases the side counts as accepted.
            String showWarnCodeString = getWarnCodeMessage(state, warnCodes);
            if (TextUtils.isEmpty(showWarnCodeString)) {
                SdkLogger.InstanceHolder.instance.info(TAG, "CURRENT_FIRST_STATE Success!");
                warnCount = 0;
                // With a front-only config the session ends here. Otherwise the caller gets an
                // intermediate success with isAllFinish false, while the session and listener stay
                // alive for the back side.
                if (!startConfig.isNeedBackSide()) {
                    notifySuccess(true);
                } else {
                    notifySuccess(false);
                    OcrSDKKitBase.getInstance().updateTipsTxtAndColor(getString(R.string.txy_doubule_side_dialog_title), true, getColor(R.color.txy_white));
                    OcrSDKKitBase.getInstance().ocrProcessModeToNextStepOnlyUI();
                    // The engine restart is delayed by the configured interval so the success tip
                    // stays visible before capture of the back side begins.
                    OcrSDKKitBase.getInstance().postEventRunnable(new Runnable() {
                        @Override
                        public void run() {
                            OcrSDKKitBase.getInstance().realResetEngine();
                        }
                    }, startConfig.getOcrIntervalTime());
                }
            } else {
                handleWarnRetry(showWarnCodeString);
            }
        }

        // Back-side result: a clean one always finishes the session through notifySuccess(true),
        // which closes the UI and releases the listener.
        if (state == CURRENT_SECOND_STATE) {
            this.backResult = resultJson;
            String showWarnCodeString = getWarnCodeMessage(state, warnCodes);
            if (TextUtils.isEmpty(showWarnCodeString)) {
                SdkLogger.InstanceHolder.instance.info(TAG, "CURRENT_FIRST_STATE Success!");
                warnCount = 0;
                notifySuccess(true);
            } else {
                handleWarnRetry(showWarnCodeString);
            }
        }
    }

    /**
     * Allows up to getWarnRetryTimes warnings per session before giving up. With a limit of 2, the
     * first two warnings show the retake dialog (count 0 to 1, then 1 to 2). The third finds count
     * 2 >= 2 and shows the exit dialog instead.
     */
    public final void handleWarnRetry(String warnCodeShowString) {
        if (warnCount >= startConfig.getWarnRetryTimes()) {
            SdkLogger.InstanceHolder.instance.info(TAG, "get! warnCount to many!");
            // The exit time is in milliseconds and is shown in whole seconds. For example, 5000 ms
            // is printed as 5 between the two message parts, and integer division drops any
            // remainder.
            long time = startConfig.getOcrWarnExitTime();
            showErrorDialog(getString(R.string.txy_ocr_try_times_error_info) + time / 1000
                    + getString(R.string.txy_ocr_try_times_error_info_2)
                    + getString(R.string.txy_ocr_try_times_error_info_3));
            return;
        }

        warnCount++;
        showWarnDialog(warnCodeShowString);
    }

    /**
     * Returns -2 when no context is reachable, the same value startOcrProcess treats as an unset
     * colour.
     */
    public int getColor(int colorId) {
        Resources resources = getResources();
        if (resources == null) {
            return -2;
        }
        return resources.getColor(colorId);
    }

    /**
     * Returns an empty string when no context is reachable, so tips and dialog texts built from it
     * may be blank rather than throwing.
     */
    public String getString(int resId) {
        Resources resource = getResources();
        if (resource == null) {
            return "";
        }
        return resource.getString(resId);
    }

    /**
     * Tries the application context first, then the SDK's current context, then the weakly held
     * activity, and returns null only when all three are missing.
     */
    public final Resources getResources() {
        Context context = OcrSdkManager.InstanceHolder.instance.getAppContext();
        if (context == null) {
            context = OcrSdkManager.InstanceHolder.instance.getCurrentContext();
        }
        if (context == null && activityRef != null) {
            context = activityRef.get();
        }

        return context == null ? null : context.getResources();
    }

    /**
     * Synchronized together with resetCurrentSide. It clears per-session data but keeps
     * startConfig, processModeListener and activityRef. Dropping the dialog references means the
     * next session builds new dialogs for its own activity.
     */
    public final synchronized void resetData() {
        SdkLogger.InstanceHolder.instance.info(TAG, "get! resetData");
        warnCount = 0;
        this.token = "";
        this.frontResult = "";
        this.backResult = "";
        this.frontImageBase64 = "";
        this.backImageBase64 = "";
        this.exitClicked = false;
        this.exitDialog = null;
        this.warnDialog = null;
    }

    /**
     * Starts a session. It must be called after startConfig and the listener are set. The token is
     * read after resetData on purpose, because resetData would otherwise wipe it.
     */
    public void startOcrProcess(Activity activity) {
        Activity activityNew = activityRef == null ? null : activityRef.get();
        Activity currentActivity = activityNew == null ? activity : activityNew;
        resetData();
        this.token = startConfig.getOcrToken();
        SdkLogger.InstanceHolder.instance.info(TAG, "realStartOcrProcessMode");

        // Only ID_CARD sets the front and back OCR types. Any other process type keeps
        // DoubleSideConfig's own defaults.
        OcrProcessType ocrProcessType = startConfig.getOcrProcessType();

        final DoubleSideConfig doubleSideConfig = new DoubleSideConfig();

        if (ocrProcessType == OcrProcessType.ID_CARD) {
            doubleSideConfig.setFirstType(OcrType.IDCardOCR_FRONT);
            doubleSideConfig.setSecondType(OcrType.IDCardOCR_BACK);
        }
        // Token mode with the SDK's own dialog turned off: recognition is done by this helper's
        // network request rather than by the kit, and all prompts come from this class.
        doubleSideConfig.setOcrTokenMode(true);
        doubleSideConfig.setShowDialog(false);

        // ui
        CustomConfigUi customConfigUi = startConfig.getCustomConfigUi();

        if (customConfigUi == null) {
            customConfigUi = new CustomConfigUi();
        }

        // -2 marks a value the caller left unset
        if (customConfigUi.getWarnErrorTextColor() == -2) {
            customConfigUi.setWarnErrorTextColor(getColor(R.color.txy_ocr_pro_mode_warn));
        }
        if (customConfigUi.getSuccessRemindTextColor() == -2) {
            customConfigUi.setSuccessRemindTextColor(getColor(R.color.txy_ocr_pro_mode_success));
        }
        if (customConfigUi.getCardFrameColor() == -2) {
            customConfigUi.setCardFrameColor(getColor(R.color.txy_ocr_pro_mode_success));
        }
        if (customConfigUi.getCardFrameDefaultColor() == -2) {
            customConfigUi.setCardFrameDefaultColor(getColor(R.color.txy_ocr_pro_mode_default));
        }

        if (customConfigUi.getPortraitLayoutResId() == -2) {
            customConfigUi.setPortraitLayoutResId(R.layout.txy_public_ocr_detect_fragment);
        }

        if (customConfigUi.getLandscapeLayoutResId() == -2) {
            customConfigUi.setLandscapeLayoutResId(R.layout.txy_public_ocr_detect_hor_fragment);
        }

        final OcrStartupConfig.Builder firstConfigBuilder = new OcrStartupConfig.Builder();
        firstConfigBuilder.setBlurThreshold(startConfig.getBlurThreshold());

        // When distance checking is off, the target-area lower ratio is set to 0.001 and the shake
        // score to 0.2. When it is on, only the shake score changes, to 0.15, and the builder's
        // own area ratio is kept.
        if (!startConfig.isCheckDistance()) {
            firstConfigBuilder.setTargetAreaLowerRatio(0.001f);
            firstConfigBuilder.setShakeScore(0.2f);
        } else {
            firstConfigBuilder.setShakeScore(0.15f);
        }

        // The same built config is used for both sides, so front and back share one blur threshold
        // and shake setting.
        final OcrStartupConfig firstConfig = firstConfigBuilder.build();
        doubleSideConfig.setFirstConfig(firstConfig);
        doubleSideConfig.setSecondConfig(firstConfig);

        customConfigUi.setShowTitleBar(false);

        // The false argument and the listener hand capture results back here. Failures from the
        // capture stage are reported without closing the UI here, and each captured image is
        // stored and then sent for recognition.
        OcrSDKKitBase.getInstance().startDoubleSideOcr(currentActivity, doubleSideConfig, customConfigUi, false,
                new ISDKDoubleSideListener() {
                    @Override
                    public void onProcessFailed(Map<String, String> result) {
                        // Missing keys become empty strings; an empty code matches no branch in
                        // notifyFailureByCode and so maps to its default number.
                        String errorCode = result.containsKey("onFailErrorCode") ? result.get("onFailErrorCode") : "";
                        String errorMsg = result.containsKey("onFailErrorMsg") ? result.get("onFailErrorMsg") : "";
                        notifyFailureByCode(errorCode, errorMsg, false);
                    }

                    @Override
                    public void onProcessSucceed(final Map<String, String> result) {
                        // Both keys are checked independently. If one result map holds both
                        // images, two requests are sent, and each reads the SDK's current side
                        // state when it is built.
                        if (result.containsKey("onSuccessFirstImage")) {
                            frontImageBase64 = result.get("onSuccessFirstImage");
                            sendCardOcrRequest(OcrProcessModeHelper.this, frontImageBase64);
                        }

                        if (result.containsKey("onSuccessSecondImage")) {
                            backImageBase64 = result.get("onSuccessSecondImage");
                            sendCardOcrRequest(OcrProcessModeHelper.this, backImageBase64);
                        }
                    }
                });
        // Replaces any listener the manager held with an instance that overrides no methods.
        OcrSdkManager.InstanceHolder.instance.sdkManagerListener = new SdkManagerListener() {
        };
    }

    /**
     * Shows the success tip and sends the caller a snapshot of the token and both sides' results
     * and images. With isAllFinish true it then closes the UI, drops the listener and tears down
     * the SDK manager, so no further callbacks can reach the caller.
     */
    public void notifySuccess(boolean isAllFinish) {
        OcrSDKKitBase.getInstance().updateTipsTxtAndColor(getString(R.string.txy_ocr_mode_current_success), true,
                getColor(R.color.txy_ocr_pro_mode_success));
        if (processModeListener != null) {
            OcrProcessModeResult processModeResult = new OcrProcessModeResult();
            processModeResult.setOcrToken(token);
            processModeResult.setAllOcrFinish(isAllFinish);
            processModeResult.setOcrImageBase64(frontImageBase64);
            processModeResult.setOcrBackImageBase64(backImageBase64);
            processModeResult.setOcrResult(frontResult);
            processModeResult.setOcrBackResult(backResult);
            processModeListener.onProcessSucceed(processModeResult);
        }
        if (isAllFinish) {
            OcrSDKKitBase.getInstance().closeAllUi();
            processModeListener = null;
            OcrSdkManager.InstanceHolder.instance.destroy();
        }
    }

    /**
     * Turns a string error code into the numeric code given to the caller, and any code not
     * listed, including "", becomes 300110. For example, "OcrSdk.PermissionError_GoSetting"
     * becomes 100103. The message comes from getErrorMessage, so errorMsg is only used when the
     * code has no resource entry.
     */
    public void notifyFailureByCode(String errorCode, String errorMsg, boolean closeUi) {
        int errorCodeInt = 300110;
        if (errorCode.equals("OcrSdk.ParamError")) {
            errorCodeInt = 100100;
        } else if (errorCode.equals("FailedOperation.OcrFailed")) {
            errorCodeInt = 300102;
        } else if (errorCode.equals("OcrSdk.InnerOcrError")) {
            errorCodeInt = 300110;
        } else if (errorCode.equals("OcrSdk.InnerOcrErrorClipError")) {
            errorCodeInt = 300111;
        } else if (errorCode.equals("OcrSdk.UserCancelOcr")) {
            errorCodeInt = 200101;
        } else if (errorCode.equals("OcrSdk.AuthLicenseError")) {
            errorCodeInt = 300107;
        } else if (errorCode.equals("OcrSdk.CallInitFirst")) {
            errorCodeInt = 300101;
        } else if (errorCode.equals("OcrSdk.PermissionError") ||
                errorCode.equals("OcrSdk.PermissionError_GoSetting")) {
            errorCodeInt = 100103;
        } else if (errorCode.equals("OcrSdk.AutoModeTimeOut")) {
            errorCodeInt = 300109;
        } else if (errorCode.equals("OcrSDK.CheckOcrType")) {
            errorCodeInt = 300112;
        } else if (errorCode.equals("OcrSdk.WarnErrorManyTimes")) {
            errorCodeInt = 300113;
        }
        notifyFailure(errorCodeInt, getErrorMessage(errorCode, errorMsg), closeUi, true);
    }

    /**
     * Sends a single failure to the listener, then clears it and destroys the SDK manager.
     * isShowImage controls whether the captured images go along. The UI is closed whenever closeUi
     * is true, even if no listener is left to notify.
     */
    public void notifyFailure(int errorCode, String errorMsg, boolean closeUi, boolean isShowImage) {
        if (processModeListener != null) {
            OcrProcessModeError processModeError = new OcrProcessModeError();
            processModeError.setErrorCode(errorCode);
            processModeError.setErrorMsg(errorMsg);
            processModeError.setOcrToken(token);
            if (isShowImage) {
                processModeError.setImageBase64(frontImageBase64);
                processModeError.setImageBackBase64(backImageBase64);
            }
            processModeListener.onProcessFailed(processModeError);
            processModeListener = null;
            OcrSdkManager.InstanceHolder.instance.destroy();
        } else {
            SdkLogger.InstanceHolder.instance.error(TAG, "mSdkOcrProcessModeListener is null");
        }

        if (closeUi) {
            OcrSDKKitBase.getInstance().closeAllUi();
        }
    }

    /**
     * Looks up a localized message for errorCode through the errorMessageIds table. It returns
     * defaultString when the code is not in the table. It also returns defaultString when any
     * exception is thrown during the lookup, for example when no context could be found and
     * getString is called on null.
     */
    public final String getErrorMessage(String errorCode, String defaultString) {
        try {
            Context context = OcrSdkManager.InstanceHolder.instance.getAppContext();
            if (context == null) {
                context = OcrSdkManager.InstanceHolder.instance.getCurrentContext();
            }
            if (context == null && activityRef != null) {
                context = activityRef.get();
            }

            Integer rid = errorMessageIds.get(errorCode);
            if (rid == null) {
                return defaultString;
            }
            return context.getString(rid);
        } catch (Exception ex) {
            SdkLogger.InstanceHolder.instance.error("[ocr-log]", ex.getMessage());
            return defaultString;
        }
    }

    /**
     * Turns the service's warn codes into one message for the user, or "" when the side should be
     * accepted. Warnings must be enabled, and the -999 side mismatch is checked before the
     * configured filter. So a mismatch always blocks the side, even if -999 is not among the
     * configured codes.
     */
    public final String getWarnCodeMessage(int state, List<Integer> warnCodes) {
        if (!startConfig.isNeedWarn()) {
            return "";
        }

        if (warnCodes == null || warnCodes.size() == 0) {
            return "";
        }

        SdkLogger.InstanceHolder.instance.info(TAG, "getWarnCodeShowString: " + warnCodes.toString());

        // -999 marks a card side mismatch
        if (warnCodes.get(0) == -999) {
            if (state == 1) {
                return getString(R.string.ocr_card_orientation_head_side);
            } else {
                return getString(R.string.ocr_card_orientation_badge_side);
            }
        }

        // Keeps only the reported codes that also appear in the configured list, in reported
        // order. A reported code missing from the config is ignored, and if nothing matches the
        // side is accepted.
        List<Integer> usedCodes = new ArrayList<>();
        int[] configWarnCodes = startConfig.getWarnCodes();

        if (configWarnCodes == null || configWarnCodes.length == 0) {
            return "";
        }

        for (int warnCode : warnCodes) {
            for (int checkCode : configWarnCodes) {
                if (warnCode == checkCode) {
                    usedCodes.add(warnCode);
                    break;
                }
            }
        }
        if (usedCodes.isEmpty()) {
            return "";
        }

        // Warn codes reported with the edited-image message; all others get the covered-card message
        int[] psWarnCodes = new int[]{-9102, -9108, -9103, -9104, -9106, -9109};
        boolean hasPsWarnCode = false;

        for (int usedCode : usedCodes) {
            for (int psWarnCode : psWarnCodes) {
                if (usedCode == psWarnCode) {
                    hasPsWarnCode = true;
                    break;
                }
            }
        }

        if (hasPsWarnCode) {
            return getString(R.string.txy_ocr_error_warn_msg_ps);
        } else {
            return getString(R.string.txy_ocr_error_warn_msg_covered);
        }
    }

    /**
     * Shows a retake prompt. If there is no activity, or the dialog is turned off in config, the
     * text appears as a warning-coloured tip and the current side is reset after the capture
     * interval. Otherwise the user picks retake or exit in a dialog.
     */
    public final void showWarnDialog(String contentText) {
        Activity activity = OcrSDKKitBase.getInstance().getCurrentActivity();
        if (activity == null || !startConfig.isShowWarnDialog()) {
            OcrSDKKitBase.getInstance().updateTipsTxtAndColor(contentText,
                    true, getColor(R.color.txy_ocr_pro_mode_warn));
            OcrSDKKitBase.getInstance().postEventRunnable(new Runnable() {
                @Override
                public void run() {
                    resetCurrentSide();
                }
            }, startConfig.getOcrIntervalTime());
            return;
        }
        CustomConfigUi customConfigUi = OcrSdkManager.InstanceHolder.instance.customConfigUi;
        boolean isPortrait = false;
        if (customConfigUi != null) {
            // The value from isLandscape is passed as the dialog's orientation argument.
            isPortrait = customConfigUi.isLandscape();
        }
        String title = getString(R.string.txy_ocr_mode_warn_dialog_title);
        String confirm = getString(R.string.txy_ocr_mode_warn_dialog_retry);
        String cancel = getString(R.string.txy_ocr_mode_warn_dialog_retry_exit);

        // The dialog is built once per session with the first message; later warnings reuse it and
        // only swap the message through contentView.
        if (warnDialog == null) {
            warnDialog = OcrUtils.createConfirmDialog(activity, title, contentText, cancel, confirm,
                    isPortrait, false, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCancelClick(v);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRetryClick(v);
                        }
                    });
        }

        if (warnDialog.contentView != null) {
            warnDialog.contentView.setMsg(contentText);
        }
        OcrSDKKitBase.getInstance().showDialogInMainThread(warnDialog);
    }

    /**
     * Exit from the warning dialog counts as a user cancel. The failure closes the UI, and its
     * message comes from the resource table, not from the text passed here.
     */
    private void onCancelClick(View view) {
        SdkLogger.InstanceHolder.instance.info(TAG, "click left!");
        OcrSDKKitBase.getInstance().localDialogDismiss(warnDialog);
        notifyFailureByCode("OcrSdk.UserCancelOcr",
                InstanceHolder.instance.getString(R.string.txt_user_cancel_ocr), true);
    }

    /**
     * Retake clears only the side being captured and restarts the engine; warnCount is not reset,
     * so retakes still count toward the limit.
     */
    private void onRetryClick(View view) {
        SdkLogger.InstanceHolder.instance.info(TAG, "click right!");
        OcrSDKKitBase.getInstance().localDialogDismiss(warnDialog);
        resetCurrentSide();
    }

    /**
     * Ends the session after too many warnings. Without an activity, or with the dialog turned
     * off, it shows an error tip and reports failure after getOcrWarnExitTime. With a dialog, the
     * session ends either when the user presses exit or when the same delay passes, whichever
     * comes first.
     */
    public final void showErrorDialog(String contentText) {
        Activity activity = OcrSDKKitBase.getInstance().getCurrentActivity();
        if (activity == null || !startConfig.isShowWarnDialog()) {
            OcrSDKKitBase.getInstance().updateTipsTxtAndColor(contentText,
                    true, getColor(R.color.txy_ocr_pro_mode_error));
            OcrSDKKitBase.getInstance().postEventRunnable(new Runnable() {
                @Override
                public void run() {
                    notifyFailureByCode("OcrSdk.WarnErrorManyTimes",
                            "OcrSdk.WarnErrorManyTimes", true);
                }
            }, startConfig.getOcrWarnExitTime());
            return;
        }
        // The exit dialog keeps the text it was built with; a later call with different text shows
        // the old message.
        if (exitDialog == null) {
            CustomConfigUi customConfigUi = OcrSdkManager.InstanceHolder.instance.customConfigUi;
            boolean isPortrait = false;
            if (customConfigUi != null) {
                isPortrait = customConfigUi.isLandscape();
            }
            String title = getString(R.string.txy_ocr_mode_warn_dialog_title);
            String exitStr = getString(R.string.txy_ocr_mode_warn_dialog_title_exit);

            // The same label is used for both buttons. The left one only logs, so only the right
            // one or the timeout ends the session.
            exitDialog = OcrUtils.createConfirmDialog(activity, title, contentText, exitStr, exitStr,
                    isPortrait, true, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SdkLogger.InstanceHolder.instance.info(TAG, "click other!");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onExitClick(v);
                        }
                    });
        }
        OcrSDKKitBase.getInstance().showDialogInMainThread(exitDialog);
        // The auto-exit only runs if the user has not pressed exit first, which stops
        // notifyFailureByCode from running twice for one session.
        OcrSDKKitBase.getInstance().postEventRunnable(new Runnable() {
            @Override
            public void run() {
                if (!exitClicked) {
                    OcrSDKKitBase.getInstance().localDialogDismiss(exitDialog);
                    notifyFailureByCode("OcrSdk.WarnErrorManyTimes",
                            "OcrSdk.WarnErrorManyTimes", true);
                }
            }
        }, startConfig.getOcrWarnExitTime());
    }

    /**
     * The flag is set before dismissing and reporting so the pending auto-exit runnable sees it
     * and does nothing.
     */
    private void onExitClick(View view) {
        exitClicked = true;
        SdkLogger.InstanceHolder.instance.info(TAG, "click exit!");
        OcrSDKKitBase.getInstance().localDialogDismiss(exitDialog);
        notifyFailureByCode("OcrSdk.WarnErrorManyTimes",
                "OcrSdk.WarnErrorManyTimes", true);
    }

    /**
     * Synchronized with resetData. It clears the stored result and image of the side now being
     * captured and restarts the engine to capture that side again, leaving the other side's data
     * as it is.
     */
    public final synchronized void resetCurrentSide() {
        int state = OcrSDKKitBase.getInstance().getCurrentDoubleState();

        if (state == CURRENT_FIRST_STATE) {
            this.frontResult = "";
            this.frontImageBase64 = "";
        }

        if (state == CURRENT_SECOND_STATE) {
            this.backResult = "";
            this.backImageBase64 = "";
        }

        OcrSDKKitBase.getInstance().realResetEngine();
    }

    /**
     * Builds a JSON request for the side now being captured, with the token, signs it and posts
     * it. Static, with the helper passed in, so the network callback can reach the same session
     * state. A null image is still sent; only the log line is skipped.
     */
    public static void sendCardOcrRequest(OcrProcessModeHelper processModeHelper, String imageData) {
        if (imageData != null) {
            SdkLogger.InstanceHolder.instance.info(TAG, "get! sendSuccessCallBack" + imageData.length());
        }

        int state = OcrSDKKitBase.getInstance().getCurrentDoubleState();
        OcrModeReq ocrModeReq = new OcrModeReq();
        // The side label and image field follow the kit's state at send time. In a state that is
        // neither front nor back, the request carries only the token.
        if (state == CURRENT_FIRST_STATE) {
            ocrModeReq.setCardSide("FRONT");
            ocrModeReq.setFrontImageBase64(imageData);
        }
        if (state == CURRENT_SECOND_STATE) {
            ocrModeReq.setCardSide("BACK");
            ocrModeReq.setBackImageBase64(imageData);
        }
        ocrModeReq.setToken(processModeHelper.token);

        String json = new Gson().toJson(ocrModeReq);
        // Construct the request headers and the NetWorkParam
        HashMap<String, String> requestHead = new HashMap<>();
        // The summary header is the lowercase hex MD5 of the request body followed by the token
        String summarySource = json + processModeHelper.token;
        String summary = "";
        if (!TextUtils.isEmpty(summarySource)) {
            // getBytes uses the platform default charset, which is UTF-8 on Android, so the digest
            // covers the UTF-8 bytes of the JSON followed by the token.
            byte[] bytes = summarySource.getBytes();
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(bytes);
                byte[] digest = messageDigest.digest();
                StringBuilder builder = new StringBuilder();
                if (digest != null && digest.length > 0) {
                    for (byte value : digest) {
                        String hex = Integer.toHexString(value & 0xff);
                        if (hex.length() < 2) {
                            builder.append(0);
                        }
                        builder.append(hex);
                    }
                    summary = builder.toString().toLowerCase();
                }
            } catch (NoSuchAlgorithmException e) {
                SdkLogger.InstanceHolder.instance.error("OcrPublicConst", "md5 error: " + e.getLocalizedMessage());
            }
        }
        requestHead.put("summary", summary);
        SdkLogger.InstanceHolder.instance.info(TAG, "get! send url: " + "https://ocr.ai.qq.com/ocr/saas/api/cardOcr");
        SdkLogger.InstanceHolder.instance.info(TAG, "get! send request: " + ocrModeReq.toString());

        NetWorkParam netWorkParam = NetWorkParam.NetWorkParamBuilder.newBuilder()
                .setUrl("https://ocr.ai.qq.com/ocr/saas/api/cardOcr")
                .setHttpMethod(HttpMethod.POST)
                .setRequestData(json)
                .setGzip(false)
                .setRequestHeaders(requestHead)
                .setRetryTimes(2)//Set the number of network failure retries for network transmission.
                .createNetWorkParam();
        // The start time goes to the callback along with the helper, so the request's round-trip
        // time can be measured when it completes.
        long beginTime = System.currentTimeMillis();
        TXCHttp.sendRequest(netWorkParam, new CardOcrCallback(processModeHelper, beginTime));

    }

    /**
     * Decodes the service reply and sends it to exactly one place: a failure to the listener, a
     * side result to onSideResult, or nowhere when the reply has no OCRResult or no IDCardInfo.
     * The order of checks is: top-level ErrorCode, then OCRResult.Code, then the IDCardInfo warn
     * codes.
     */
    public static void parseOcrResponse(OcrProcessModeHelper processModeHelper, String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // A reply with no ErrorCode, or one that is not JSON at all, fails with 300102 and
            // closes the UI. Those failures leave out the captured images, and so does a non-zero
            // ErrorCode.
            if (!responseJson.has("ErrorCode")) {
                SdkLogger.InstanceHolder.instance.error(TAG, "decodeResult do not have ErrorCode");
                processModeHelper.notifyFailure(300102,
                        "json is ErrorCode!", true, false);
                return;
            }
            int errorCode = responseJson.optInt("ErrorCode");
            // A non-zero service error is passed on with the service's own number and message,
            // without going through the resource table.
            if (errorCode != 0) {
                String errorMsg = responseJson.optString("ErrorMsg");
                processModeHelper.notifyFailure(errorCode, errorMsg, true, false);
                return;
            }

            // A successful reply without OCRResult returns without calling the listener or
            // changing the UI.
            if (!responseJson.has("OCRResult")) {
                return;
            }

            JSONObject ocrResult = responseJson.getJSONObject("OCRResult");
            if (ocrResult.has("Code")) {
                String code = ocrResult.optString("Code");
                // IntCode sets the number reported with a failure Code; when it is missing, 300102
                // is used.
                int intCode = 300102;
                if (ocrResult.has("IntCode")) {
                    intCode = ocrResult.optInt("IntCode");
                }
                // A side mismatch is sent on as a successful side result carrying the -999 marker,
                // so it goes through the warning and retry path rather than ending the session.
                if ("FailedOperation.CardSideError".equals(code)) {
                    List<Integer> sideList = new ArrayList<>();
                    sideList.add(-999);
                    processModeHelper.onSideResult(true, ocrResult.toString(), sideList);
                    return;
                } else if (!"Success".equals(code)) {
                    String message = ocrResult.has("Message") ? ocrResult.optString("Message") : "";
                    message = processModeHelper.getErrorMessage(code, message);
                    processModeHelper.notifyFailure(intCode, message, true, true);
                    return;
                }
            } else {
                SdkLogger.InstanceHolder.instance.error(TAG, "decodeResult do not have Code");
                processModeHelper.notifyFailure(300102,
                        "json is Code!", true, true);
                return;
            }

            // Only ID card results reach onSideResult. A "Success" reply without IDCardInfo
            // returns without a callback, and the session then waits.
            if (ocrResult.has("IDCardInfo")) {
                JSONObject idCardInfo = ocrResult.getJSONObject("IDCardInfo");
                // A missing or empty WarnCodes array is passed on as null, which
                // getWarnCodeMessage treats as having no warnings.
                if (!idCardInfo.has("WarnCodes")) {
                    processModeHelper.onSideResult(true, ocrResult.toString(), null);
                    return;
                }

                JSONArray warnCodeArray = idCardInfo.getJSONArray("WarnCodes");
                if (warnCodeArray.length() <= 0) {
                    processModeHelper.onSideResult(true, ocrResult.toString(), null);
                    return;
                }

                List<Integer> codes = new ArrayList<>();
                // getInt throws JSONException for an element that is not a number, which sends the
                // reply to the generic JSON failure below.
                for (int i = 0; i < warnCodeArray.length(); i++) {
                    codes.add(warnCodeArray.getInt(i));
                }
                processModeHelper.onSideResult(true, ocrResult.toString(), codes);
            }
        } catch (JSONException e) {
            SdkLogger.InstanceHolder.instance.error(TAG, "get! decodeResult" + e.getMessage());
            processModeHelper.notifyFailure(300102,
                    "json is error!", true, false);
        }
    }
}
