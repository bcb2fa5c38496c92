/*
 * Runs a face-verification flow through the ZIMFacade SDK as one shared provider instance. config
 * stores the partner and process ids plus UI, text and flag options. start then installs the SDK,
 * builds the facade, applies custom UI and text config, and posts device meta info to the server
 * to obtain a certifyId. That id goes to the facade's verify call, whose callback sends SDK result
 * codes either to an asynchronous verification request or to a failure path that shows a result
 * and records a statistics event. config must run before start, and release discards the facade
 * held in shared state.
 */
package com.xiaomi.jr.verification;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.xiaomi.jr.cert.http.CertHttpManager;
import com.xiaomi.jr.cert.util.CertConstants;
import com.xiaomi.jr.cert.util.CertUtil;
import com.xiaomi.jr.verification.generic.GenericVerifyParam;
import com.xiaomi.jr.verification.loan.LoanVerifyParam;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AliyunVerification implements IVerificationProvider {

    /**
     * Endpoint used when mi_account was set true in config; the v3 endpoint below is used
     * otherwise, including when the flag was never supplied.
     */
    private static final String URL_GET_FACE_TOKEN = CertConstants.URL_BASE + "face/v2/getFaceTokenSDK";

    private static final String URL_GET_FACE_TOKEN_V3 = CertConstants.URL_BASE + "face/v3/getFaceTokenSDK";

    /**
     * Local error codes passed to onFaceDetectFail: 3000 when no response object is produced, 3001
     * on an IOException during the request, and 3002 (below) when starting the SDK verification
     * throws.
     */
    private static final int ERROR_CERTIFY_NULL = 3000;
    private static final int ERROR_CERTIFY_EXCEPTION = 3001;

    private static final int ERROR_VERIFY_EXCEPTION = 3002;

    /**
     * Created in start and cleared in release; startVerify dereferences it, so verification only
     * works between those two calls.
     */
    private ZIMFacade mZimFacade;

    /**
     * Maps SDK reason strings to user-facing messages. getResponseDesc falls back to a generic
     * service-error message for any reason not listed, including null.
     */
    private static final Map<String, String> sResponseCodeMap = new HashMap<>();
    static {
        sResponseCodeMap.put("Z5120", "认证成功");
        sResponseCodeMap.put("Z1000", "认证失败，请退出重试");
        sResponseCodeMap.put("Z1001", "服务异常，请稍后重试");
        sResponseCodeMap.put("Z1002", "开启摄像头权限失败，请开启后重试");
        sResponseCodeMap.put("Z1003", "数据异常，请稍后重试");
        sResponseCodeMap.put("Z1004", "系统版本过低，请升级后重试");
        sResponseCodeMap.put("Z1018", "开启摄像头权限失败，请开启后重试");
        sResponseCodeMap.put("Z1019", "开启摄像头权限失败，请开启后重试");
        sResponseCodeMap.put("Z1020", "开启摄像头权限失败，请开启后重试");
        sResponseCodeMap.put("Z1021", "开启摄像头权限失败，请开启后重试");
        sResponseCodeMap.put("Z1023", "服务异常，请稍后重试");
        sResponseCodeMap.put("Z1024", "服务正在加载中，请耐心等待");
        sResponseCodeMap.put("Z1029", "系统版本过低，请升级后重试");
        sResponseCodeMap.put("Z1030", "开启录音权限失败，请开启后重试");
        sResponseCodeMap.put("Z1031", "开启录屏权限失败，请开启后重试");
        sResponseCodeMap.put("Z1032", "开启麦克风权限失败，请开启后重试");
        sResponseCodeMap.put("Z1033", "开启录屏权限失败，请开启后重试");
        sResponseCodeMap.put("Z1035", "数据异常，请稍后重试");
        sResponseCodeMap.put("Z1036", "服务异常，请稍后重试");
        sResponseCodeMap.put("Z1037", "数据异常，请稍后重试");
        sResponseCodeMap.put("Z1056", "服务异常，请稍后重试");
        sResponseCodeMap.put("Z1039", "服务异常，请稍后重试");
        sResponseCodeMap.put("Z1045", "数据异常，请稍后重试");
        sResponseCodeMap.put("Z1046", "识别中断，请退出重试");
        sResponseCodeMap.put("Z1047", "数据异常，请稍后重试");
        sResponseCodeMap.put("Z6003", "数据异常，请稍后重试");
        sResponseCodeMap.put("Z7001", "数据异常，请稍后重试");
        sResponseCodeMap.put("Z3002", "请检查当前系统是否支持NFC功能");
        sResponseCodeMap.put("Z3003", "当前设备不支持NFC功能");
        sResponseCodeMap.put("Z3004", "服务异常，请稍后重试");
        sResponseCodeMap.put("Z3005", "数据异常，请稍后重试");
        sResponseCodeMap.put("Z5115_4", "数据异常，请稍后重试");
        sResponseCodeMap.put("A4001", "服务异常，请稍后重试");
        sResponseCodeMap.put("A4002", "服务异常，请稍后重试");
        sResponseCodeMap.put("A4003", "服务异常，请稍后重试");
        sResponseCodeMap.put("A4004", "服务异常，请稍后重试");
        sResponseCodeMap.put("A4005", "服务异常，请稍后重试");
        sResponseCodeMap.put("Z1005", "操作已超时，请稍后重试");
        sResponseCodeMap.put("Z1006", "操作已超时，请稍后重试");
        sResponseCodeMap.put("Z1008", "认证过程中，请勿退出");
        sResponseCodeMap.put("Z1009", "请先完成用户授权后再操作");
        sResponseCodeMap.put("Z1013", "识别失败，请保证光线充足");
        sResponseCodeMap.put("Z1041", "操作已超时，请稍后重试");
        sResponseCodeMap.put("Z1044", "认证失败，请调整屏幕至展开状态");
        sResponseCodeMap.put("Z3001", "操作已超时，请稍后重试");
        sResponseCodeMap.put("Z1011", "网络异常，请稍后重试");
        sResponseCodeMap.put("Z1012", "网络异常，请稍后重试");
        sResponseCodeMap.put("Z1025", "网络异常，请稍后重试");
        sResponseCodeMap.put("Z1026", "网络异常，请稍后重试");
        sResponseCodeMap.put("Z1027", "网络异常，请稍后重试");
        sResponseCodeMap.put("Z1028", "服务异常，请稍后重试");
        sResponseCodeMap.put("Z1040", "数据异常，请稍后重试");
        sResponseCodeMap.put("Z1042", "服务异常，请稍后重试");
        sResponseCodeMap.put("Z1043", "服务异常，请稍后重试");
        sResponseCodeMap.put("Z5116", "认证失败，部分数据丢失，请稍后重试");
        sResponseCodeMap.put("Z6002", "网络异常，请稍后重试");
        sResponseCodeMap.put("Z5128", "认证失败，检测到您账号异常，请联系客服");
    }

    /**
     * Settings copied from config. The ids and configs are overwritten on every non-empty config
     * call, while the boolean flags keep their previous values when the matching key is absent or
     * null, because the same instance is reused.
     */
    private String mProcessId;
    private String mPartnerId;
    private Object mUIConfig;
    private Object mTxtConfig;
    private String mFaceProgressColor;
    private boolean mUseVideo = false;
    private boolean mUseMsgBox = false;
    private boolean mMiAccount;
    /**
     * Changed in start only when a text config serializes to a non-empty string; it then becomes
     * true if that JSON contains the text verifyNotice.
     */
    private boolean mNeedFaceNotice = false;

    /**
     * Created eagerly at class load, so getInstance always returns this same object.
     */
    private static final AliyunVerification sInstance = new AliyunVerification();

    private AliyunVerification() {
    }

    public static AliyunVerification getInstance() {
        return sInstance;
    }

    @Override
    public boolean config(Map<String, Object> params) {
        // A null or empty map leaves all settings untouched and returns false. Otherwise the
        // fields are updated first, and true comes back only when both ids are non-empty. For
        // example, partner_id set with process_id missing returns false even though the other
        // fields were already overwritten.
        if (params != null && !params.isEmpty()) {
            mPartnerId = (String) params.get("partner_id");
            mProcessId = (String) params.get("process_id");
            mUIConfig = params.get("ui_config");
            mTxtConfig = params.get("txt_config");
            mFaceProgressColor = (String) params.get("face_progress_color");
            Boolean objUesMsgBox = (Boolean) params.get("use_msg_box");
            if (objUesMsgBox != null) {
                mUseMsgBox = objUesMsgBox;
            }
            Boolean objUesVideo = (Boolean) params.get("use_video");
            if (objUesVideo != null) {
                mUseVideo = objUesVideo;
            }
            Boolean objMiAccount = (Boolean) params.get("mi_account");
            if (objMiAccount != null) {
                mMiAccount = objMiAccount;
            }
            if (!TextUtils.isEmpty(mPartnerId) && !TextUtils.isEmpty(mProcessId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * execute() blocks the calling thread until the server replies. The outcome continues straight
     * into startVerify or the failure path on that same thread.
     */
    private void getCertifyIdFromServer(Context context, String metaInfos) {
        String url;
        if (mMiAccount) {
            url = URL_GET_FACE_TOKEN;
        } else {
            url = URL_GET_FACE_TOKEN_V3;
        }
        FormBody.Builder builder = new FormBody.Builder()
                .add("processId", mProcessId)
                .add("partnerId", mPartnerId)
                .add("metaInfo", metaInfos);
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        try {
            // CertUtil converts the raw OkHttp response into FaceTokenConfigResponse. A null
            // result is reported as ERROR_CERTIFY_NULL, and a non-success response forwards the
            // server's own error code and description.
            FaceTokenConfigResponse response = CertUtil.okhttpResponse2CertResponse(
                    CertHttpManager.getManager(context).getOkHttpClient().newCall(request).execute(),
                    FaceTokenConfigResponse.class);

            if (response != null) {
                if (response.isSuccess()) {
                    String certifyId = response.getFaceToken().certifyId;
                    startVerify(context, certifyId);
                } else {
                    onFaceDetectFail(context, response.getErrCode(), response.getErrDesc());
                }
            } else {
                onFaceDetectFail(context, ERROR_CERTIFY_NULL, "获取CertifyId失败");
            }
        } catch (IOException e) {
            onFaceDetectFail(context, ERROR_CERTIFY_EXCEPTION, "获取CertifyId失败");
        }
    }

    /**
     * Used for the SDK callback's reason. For example, Z1011 maps to a network-error message,
     * while an unlisted code such as Z9999 gets the default.
     */
    public static String getResponseDesc(String reason) {
        return sResponseCodeMap.getOrDefault(reason, "服务异常，请稍后重试");
    }

    private void startVerify(final Context context, String certifyId) {
        try {
            HashMap<String, String> extParams = new HashMap<>();
            // Every value in this extension map is a string, so the boolean flags are converted
            // with String.valueOf into true or false.
            extParams.put("ext_params_key_use_video", String.valueOf(mUseVideo));
            if (!TextUtils.isEmpty(mFaceProgressColor)) {
                extParams.put("ext_params_key_face_progress_color", mFaceProgressColor);
            }
            // Orientation is read from the context at verification time: landscape maps to the
            // land value, and any other orientation maps to the port value.
            extParams.put("ext_params_key_screen_orientation",
                    context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                            ? "ext_params_val_screen_land" : "ext_params_val_screen_port");
            extParams.put("params_key_need_face_notice", String.valueOf(mNeedFaceNotice));
            // Any exception thrown while building the params or calling verify, including one from
            // a null mZimFacade, is caught below and reported as ERROR_VERIFY_EXCEPTION.
            mZimFacade.verify(certifyId, mUseMsgBox, extParams, new ZIMCallback() {
                @Override
                public boolean response(ZIMResponse zimResponse) {
                    // The SDK's numeric code decides success or failure, while its reason string
                    // only selects the message passed on for failures.
                    handleFaceResult(context, zimResponse.code, getResponseDesc(zimResponse.reason));
                    return true;
                }
            });
        } catch (Exception e) {
            onFaceDetectFail(context, ERROR_VERIFY_EXCEPTION, "认证过程发生异常");
        }
    }

    /**
     * The dialog is dismissed in the finally block, even if result handling throws, unless the
     * async verification was queued; that task dismisses it when it finishes.
     */
    private void handleFaceResult(Context context, int errorCode, String errorMsg) {
        // The dialog is shown before branching, so both the success task and the failure path run
        // while it is visible.
        VerificationUtils.showProgressDialog(context, context.getString(R.string.verifying));
        boolean pending = false;
        try {
            // 1000 is the SDK's success code
            if (errorCode == 1000) {
                handleSuccess(context);
                // Set only after handleSuccess returns. If queuing the task throws, the finally
                // block still dismisses the dialog.
                pending = true;
            } else {
                onFaceDetectFail(context, errorCode, errorMsg);
            }
        } finally {
            if (!pending) {
                VerificationUtils.dismissProgressDialog();
            }
        }
    }

    private void handleSuccess(final Context context) {
        // The verification request runs through VerificationUtils' async executor, and its result
        // goes to gotoResult with a null message. This task closes the dialog left open by
        // handleFaceResult, whether or not the request throws.
        VerificationUtils.executeAsyncTask(() -> {
            try {
                LivenessManager.gotoResult(context,
                        LivenessManager.requestVerification(false, null, Boolean.TRUE), null);
            } finally {
                VerificationUtils.dismissProgressDialog();
            }
        });
    }

    private void onFaceDetectFail(Context context, int errorCode, String errorMsg) {
        // Shows the result first, then records a failure count event whose params carry the code
        // as a decimal string and the message as given.
        LivenessManager.gotoResult(context, errorCode, errorMsg);

        Map<String, String> params = new HashMap<>();
        params.put("errorCode", String.valueOf(errorCode));
        params.put("errorMsg", errorMsg);
        LivenessManager.recordCountEvent(context,
            R.string.stat_liveness_failure, params);
    }

    @Override
    public void start(Activity activity, Object jrVerificationInfo, boolean timeout) {
        // Install and meta-info collection use the application context; only the facade is built
        // from the activity. The meta info is what the server receives to issue the certifyId.
        ZIMFacade.install(activity.getApplicationContext());
        String metaInfos = ZIMFacade.getMetaInfos(activity.getApplicationContext());

        mZimFacade = ZIMFacadeBuilder.create(activity);
        // UI and text configs are arbitrary objects serialized with fastjson. An empty
        // serialization skips the setter, and both setters receive 0 as their first argument.
        if (mUIConfig != null) {
            String config = JSON.toJSONString(mUIConfig);
            if (!TextUtils.isEmpty(config)) {
                mZimFacade.setCustomUIConfig(0, config);
            }
        }
        if (mTxtConfig != null) {
            String config = JSON.toJSONString(mTxtConfig);
            if (!TextUtils.isEmpty(config)) {
                // This is a plain substring test on the serialized JSON, so a key or value
                // anywhere that contains verifyNotice turns the flag on.
                mNeedFaceNotice = config.contains("verifyNotice");
                mZimFacade.setCustomTxtConfig(0, config);
            }
        }
        // The activity passed here becomes the context the result handlers later use for
        // resources, dialogs and result navigation.
        getCertifyIdFromServer(activity, metaInfos);
    }

    @Override
    public void release() {
        // The null check makes repeated release calls harmless; a later start builds a new facade.
        if (mZimFacade != null) {
            mZimFacade.release();
            mZimFacade = null;
        }
    }

    @Override
    public String[] getRequiredPermissions() {
        // Camera is the only permission declared for callers to obtain before start.
        return new String[] { Manifest.permission.CAMERA };
    }

    @Override
    public LoanVerifyParam composeLoanVerifyParam(Object... args) {
        // Returns an empty param object; the arguments are ignored.
        return new LoanVerifyParam();
    }

    @Override
    public GenericVerifyParam composeGenericVerifyParam(String bizType, Object... args) {
        GenericVerifyParam params = new GenericVerifyParam();
        try {
            // Wraps the first argument under isSuccess, so Boolean.TRUE yields {"isSuccess":true}
            // in faceDetail. On a JSONException the params are returned without faceDetail set.
            JSONObject extraObj = new JSONObject();
            extraObj.put("isSuccess", args[0]);
            params.faceDetail = (extraObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
