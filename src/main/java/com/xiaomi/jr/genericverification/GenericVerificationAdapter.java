/*
 * Runs the server side of a face verification for the generic verification component in three
 * blocking HTTP steps: authorize gets a process id, getNextProviderConfig asks which liveness
 * provider to use and with what SDK settings, and requestVerification submits the captured face
 * data. authorize must run first, because it stores the context, partner id, account mode and
 * process id that the other two steps read. The account mode chooses between the account endpoints
 * and the v3 endpoints. Each step records a statistics event with its outcome.
 */
package com.xiaomi.jr.genericverification;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.jr.cert.http.CertHttpManager;
import com.xiaomi.jr.cert.http.CertResponse;
import com.xiaomi.jr.cert.util.CertConstants;
import com.xiaomi.jr.cert.util.CertUtil;
import com.xiaomi.jr.ciphersuite.AESUtils;
import com.xiaomi.jr.ciphersuite.RSAUtils;
import com.xiaomi.jr.common.utils.MifiLog;
import com.xiaomi.jr.common.utils.UrlUtils;
import com.xiaomi.jr.verification.IVerificationAdapter;
import com.xiaomi.jr.verification.LivenessManager;
import com.xiaomi.jr.verification.ProviderConfig;
import com.xiaomi.jr.verification.VerificationCallback;
import com.xiaomi.jr.verification.generic.GenericVerifyParam;
import com.xiaomi.jr.verification.generic.GenericVerifyResult;
import com.xiaomi.jr.verification.provider.BizToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class GenericVerificationAdapter implements IVerificationAdapter<GenericVerifyResult> {
    private static final String TAG = "Verification";
    /**
     * The endpoints without _V3 are used when authorize was called with miAccount true, and the
     * _V3 ones otherwise; in account mode the route endpoint has no version in its path.
     */
    private static final String URL_GET_PERMISSION = CertConstants.URL_BASE + "face/v2/getPermissionSDK";
    private static final String URL_GET_PERMISSION_V3 = CertConstants.URL_BASE + "face/v3/getPermissionSDK";
    private static final String URL_GET_ROUTE = CertConstants.URL_BASE + "face/getRouteSDK";
    private static final String URL_GET_ROUTE_V3 = CertConstants.URL_BASE + "face/v3/getRouteSDK";
    private static final String URL_COMMIT = CertConstants.URL_BASE + "face/v2/commitSDK";
    private static final String URL_COMMIT_V3 = CertConstants.URL_BASE + "face/v3/commitSDK";

    /**
     * Set only by a successful authorize and never cleared, so isAuthorized stays true for the
     * life of this adapter.
     */
    private boolean mAuthorized;
    /**
     * Process id from the last authorize response, kept even on failure when the server returned a
     * parsable body; sent with every later route and commit request.
     */
    private String mProcessId;
    private Context mContext;
    private String mPartnerId;
    /**
     * Chosen by authorize and read by the later steps to pick the endpoint version and the request
     * format; for data source 4 it is also passed on as a provider option.
     */
    private boolean mMiAccount;

    /**
     * Every stat event here uses the same string resource, so the stage and outcome can only be
     * told apart by the keys in the map.
     */
    private void recordVerification(Context context, Map<String, String> data) {
        LivenessManager.recordCountEvent(context, R.string.stat_verification_start_from_h5, data);
    }

    /**
     * Makes a synchronous network call, so it blocks the calling thread. Returns true only when
     * the response parses and reports success. Otherwise it records a failure stat, reports
     * through the callback when a description is present, and returns false.
     */
    public boolean authorize(Context context, String pass,
                             String partnerId, String data, String sign, boolean miAccount, VerificationCallback<GenericVerifyResult> callback) {
        Map<String, String> statData =new HashMap<>();
        statData.put("generic_verification_authorize", "getPermissionSDK");
        // Stored before the request, so later steps have these values even when authorization
        // fails.
        mContext = context;
        mPartnerId = partnerId;
        mMiAccount = miAccount;

        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("pass", pass)
                .add("partnerId", partnerId)
                .add("data", data)
                .add("sign", sign);

        String url;
        if (mMiAccount) {
            url = URL_GET_PERMISSION;
        } else {
            url = URL_GET_PERMISSION_V3;
        }
        Request request = new Request.Builder()
                .url(url)
                .post(bodyBuilder.build())
                .build();

        GenericVerifyResult result = new GenericVerifyResult();
        try {
            Response response = CertHttpManager.getManager(context).getOkHttpClient().newCall(request).execute();

            CertResponse res = CertUtil.okhttpResponse2CertResponse(response, CertResponse.class);
            // A null res means the body could not be turned into a CertResponse; that case is
            // handled in the else branch.
            if (res != null && res.isSuccess()) {
                mProcessId = res.getProcessId();
                mAuthorized = true;
                statData.put("generic_verification_authorize_url", url);
                statData.put("generic_verification_authorize_processId", mProcessId);
                statData.put("generic_verification_authorize_authorized", "true");
                recordVerification(context, statData);
                MifiLog.d(TAG, "authorize success.");
                return true;
            } else {
                // A parsed error body supplies the server's code, description and ids. If parsing
                // gave null, the HTTP status code and message are used instead.
                if (null != res) {
                    result.code = res.getErrCode();
                    result.desc = res.getErrDesc();
                    result.processId = res.getProcessId();
                    result.partnerId = res.getPartnerId();
                    mProcessId = res.getProcessId();
                } else {
                    result.code = response.code();
                    result.desc = response.message();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Network failures are reported as code 1000 with the exception message as the
            // description.
            result.code = 1000;
            result.desc = e.getMessage();
        }
        // Reached only on failure, because success returns early; only failures get the code and
        // desc keys.
        statData.put("generic_verification_authorize_url", url);
        statData.put("generic_verification_authorize_processId", mProcessId);
        statData.put("generic_verification_authorize_authorized", "false");
        statData.put("generic_verification_authorize_code", String.valueOf(result.code));
        statData.put("generic_verification_authorize_desc", result.desc);
        recordVerification(context, statData);

        // The callback fires only when the description is non-empty. For example, a non-success
        // HTTP response with an empty status message returns false without any callback, so
        // callers must also check the return value.
        if(!TextUtils.isEmpty(result.desc)) {
            if(null != callback) {
                MifiLog.e(TAG, "Fail to authorize for generic verification component: " + result.desc + ","
                        + "mProcessId:" + result.processId);
                callback.onResult(context, result, result.desc);
            }
        }
        return false;
    }

    @Override
    public BizToken getBizToken(String partnerId, boolean canHandleOldBiz) {
        return new BizToken();
    }

    @Override
    public ProviderConfig getNextProviderConfig(boolean requestOldConfig, VerificationCallback<GenericVerifyResult> callback) {
        Map<String, String> statData = new HashMap<>();
        statData.put("generic_verification_route", "getRouteSDK");
        ProviderConfig providerConfig = new ProviderConfig();

        Request request;
        String url;

        // Account mode sends partnerId, processId and the supported provider list as a GET query
        // string; v3 mode posts the same three values as a form.
        if (mMiAccount) {
            url = UrlUtils.appendQueryParameter(URL_GET_ROUTE,
                    "partnerId", mPartnerId);
            url = UrlUtils.appendQueryParameter(url, "processId", mProcessId);
            url = UrlUtils.appendQueryParameter(url, "dataSourceList", LivenessManager.getSupportedProviders());
            request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
        } else {
            url = URL_GET_ROUTE_V3;
            FormBody.Builder bodyBuilder = new FormBody.Builder()
                    .add("processId", mProcessId)
                    .add("partnerId", mPartnerId)
                    .add("dataSourceList", LivenessManager.getSupportedProviders());

            request = new Request.Builder()
                    .url(url)
                    .post(bodyBuilder.build())
                    .build();
        }

        GenericVerifyResult result = new GenericVerifyResult();

        Response response;
        try {
            response = CertHttpManager.getManager(mContext).getOkHttpClient().newCall(request).execute();

            // RouteResponse extends CertResponse, so the shared success check and error getters
            // apply; the route-specific fields are read only on success.
            RouteResponse res = CertUtil.okhttpResponse2CertResponse(response, RouteResponse.class);
            if (res != null && res.isSuccess()) {
                int dataSource = res.dataSource;
                providerConfig.id = dataSource;
                providerConfig.agreePrivacy = res.isPrivatepageBrowsing;

                RouteResponse.SdkConf conf = res.sdkConf;
                // Without sdkConf the config still gets its id and privacy flag but no options.
                if (conf != null) {
                    // The data source number decides which SdkConf fields become options and under
                    // which keys. For example, dataSource 2 yields only biz_token, host and
                    // liveness_type. Any value other than 9, 2 or 4 falls to the last branch,
                    // which copies only the two action counts.
                    if (9 == dataSource) {
                        providerConfig.options.put("faceId", conf.faceId);
                        providerConfig.options.put("agreementNo", res.sdkConf.agreementNo);
                        providerConfig.options.put("appId", res.sdkConf.openApiAppId);
                        providerConfig.options.put("apiVersion", res.sdkConf.openApiAppVersion);
                        providerConfig.options.put("faceType", res.sdkConf.faceType);
                        providerConfig.options.put("nonce", res.sdkConf.openApiNonce);
                        providerConfig.options.put("userId", res.sdkConf.openApiUserId);
                        providerConfig.options.put("sign", res.sdkConf.openApiSign);
                        providerConfig.options.put("license", res.sdkConf.license);
                    } else if (2 == dataSource) {
                        providerConfig.options.put("biz_token", conf.bizToken);
                        providerConfig.options.put("host", res.sdkConf.host);
                        providerConfig.options.put("liveness_type", res.sdkConf.livenessType);
                    } else if(4 == dataSource) {
                        providerConfig.options.put("use_msg_box", conf.useMsgBox);
                        providerConfig.options.put("use_video", res.sdkConf.useVideo);
                        providerConfig.options.put("txt_config", res.sdkConf.txtConfig);
                        providerConfig.options.put("ui_config", res.sdkConf.uiConfig);
                        providerConfig.options.put("face_progress_color", res.sdkConf.faceProgressColor);
                        // Data source 4 also receives the account mode and the partner and process
                        // ids from this response.
                        providerConfig.options.put("mi_account", mMiAccount);
                        providerConfig.options.put("partner_id", res.getPartnerId());
                        providerConfig.options.put("process_id", res.getProcessId());
                    } else {
                        providerConfig.options.put("total_action_count", conf.permitActionNum);
                        providerConfig.options.put("pass_action_count", res.sdkConf.passActionNum);
                    }
                }

                statData.put("generic_verification_route_url", url);
                statData.put("generic_verification_route_config", "success");
                statData.put("generic_verification_route_config_id", String.valueOf(providerConfig.id));
                statData.put("generic_verification_route_config_privacy", String.valueOf(providerConfig.agreePrivacy));
                // options.toString places every option value in the stat, including the values
                // copied from sdkConf.
                statData.put("generic_verification_route_config_options", providerConfig.options.toString());

                recordVerification(mContext, statData);
                MifiLog.d(TAG, "get provider config success."
                        + "config:" + providerConfig.id);
                return providerConfig;
            } else {
                // If parsing gave null, result keeps its defaults, and the stats record those
                // defaults.
                if (null!= res) {
                    result.code = res.getErrCode();
                    result.desc = res.getErrDesc();
                    result.processId = res.getProcessId();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            result.code = 1000;
            result.desc = e.getMessage();
        }

        statData.put("generic_verification_route_url", url);
        statData.put("generic_verification_route_processId", result.processId);
        statData.put("generic_verification_route_config", "false");
        statData.put("generic_verification_route_config_code", String.valueOf(result.code));
        statData.put("generic_verification_route_config_result", result.desc);
        recordVerification(mContext, statData);

        if(!TextUtils.isEmpty(result.desc)) {
            if(null != callback) {
                MifiLog.e(TAG, "Fail to get route for generic verification component: " + result.desc + ","
                        + "mProcessId:" + result.processId);
                callback.onResult(mContext, result, result.desc);
            }
        }
        MifiLog.d(TAG, "getNextProviderConfig: "
                + "config:" + providerConfig.id);
        return providerConfig;
    }

    @Override
    public boolean isAuthorized() {
        return mAuthorized;
    }

    @Override
    public GenericVerifyResult requestVerification(boolean canHandleOldBiz, Object activityWeakRef, Object... args) {
        Map<String, String> statData =new HashMap<>();
        statData.put("generic_verification_verify", "commitSDK");

        // A fresh 256-bit AES key is made for each request. The provider receives it in plain form
        // to build the parameters, while the server receives it only RSA-encrypted with the
        // built-in public key.
        String pass = AESUtils.generate256AESKey();
        GenericVerifyParam param = LivenessManager.getCurrentVerificationProvider().composeGenericVerifyParam(pass, args);

        GenericVerifyResult result = new GenericVerifyResult();
        String encryptedPass = RSAUtils.encrypt(RSAUtils.getPublicKey(CertConstants.PUBLIC_KEY_BASE64), pass);
        // If encryption fails, the method returns the empty result before any request is made or
        // stat is recorded.
        if (TextUtils.isEmpty(encryptedPass)) {
            MifiLog.w(TAG, "Encrypt pass failed in requestVerification");
            return result;
        }

        // dataSource is the id of the provider that LivenessManager holds at the time of this
        // call.
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("processId", mProcessId)
                .add("partnerId", mPartnerId)
                .add("pass", encryptedPass)
                .add("dataSource", String.valueOf(LivenessManager.getCurrentVerificationProviderId()));
        String url;
        // Account mode sends faceDetail unchanged in its own field. In v3 mode it goes in the data
        // field, AES/ECB-encrypted with the per-request key and Base64-encoded, except for
        // provider id 2, whose faceDetail is sent unchanged.
        if (mMiAccount) {
            url = URL_COMMIT;
            bodyBuilder.add("faceDetail", param.faceDetail);
        } else {
            url = URL_COMMIT_V3;
            if(LivenessManager.getCurrentVerificationProviderId() != 2) {
                bodyBuilder.add("data", AESUtils.encryptWithBase64("AES/ECB/PKCS5Padding", param.faceDetail, pass));
            } else {
                bodyBuilder.add("data", param.faceDetail);
            }
        }

        Request request = new Request.Builder()
                .url(url)
                .post(bodyBuilder.build())
                .build();

        Response response;
        boolean requestResult = false;
        try {

            response = CertHttpManager.getManager(mContext).getOkHttpClient().newCall(request).execute();

            CommitResponse res = CertUtil.okhttpResponse2CertResponse(response, CommitResponse.class);
            // The server's fields are copied whether or not it reports success. requestResult
            // alone records success; it stays false if parsing gives null or the call throws.
            if (res != null) {
                result.processId = res.getProcessId();
                result.partnerId = res.getPartnerId();
                result.code = res.getErrCode();
                result.desc = res.getErrDesc();
                // pass, data and sign are handed back to the caller exactly as received.
                result.pass = res.pass;
                result.data = res.data;
                result.sign = res.sign;
                requestResult = res.isSuccess();
            }
        } catch (IOException e) {
            e.printStackTrace();
            result.code = 1000;
            result.desc = e.getMessage();
        }

        statData.put("generic_verification_verify_url", url);
        statData.put("generic_verification_verify_processId", result.processId);

        statData.put("generic_verification_verify_result", requestResult ? "stat_verification_success" : "stat_verification_failure");
        statData.put("generic_verification_verify_result_code", String.valueOf(result.code));
        statData.put("generic_verification_verify_result_desc", result.desc);

        recordVerification(mContext, statData);

        MifiLog.d(TAG, "requestVerification: "
                + "requestResult:" + requestResult
                + ",desc:" + result.desc
                + ",processId:" + result.processId);
        return result;
    }

    @Override
    public Object invoke(int action, Object... params) {
        return null;
    }
}
