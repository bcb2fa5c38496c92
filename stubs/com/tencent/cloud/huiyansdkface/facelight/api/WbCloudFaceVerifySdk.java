// Stand-in for Tencent Cloud's face-liveness SDK (com.tencent.cloud.huiyansdkface, not served on
// Maven Central). The face capture itself (camera, liveness model, cloud comparison) can't be had
// here: initSdk checks the input data the caller hands in (every field the cloud needs, the
// server-issued licence) and fails as the SDK would when one is missing; startWbFaceVerifySdk then
// answers for the initialised order: success, with the order number (agreementNo), once the SDK
// was logged in, else the "not logged in" error.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private InputData mLoggedIn;

    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                String openApiNonce, String openApiUserId, String openApiSign, FaceVerifyStatus.Mode verifyMode,
                String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        InputData input = data == null ? null : (InputData) data.getSerializable("inputData");
        String missing = input == null ? "inputData"
                : TextUtils.isEmpty(input.agreementNo) ? "agreementNo"
                : TextUtils.isEmpty(input.openApiAppId) ? "openApiAppId"
                : TextUtils.isEmpty(input.openApiNonce) ? "openApiNonce"
                : TextUtils.isEmpty(input.openApiUserId) ? "openApiUserId"
                : TextUtils.isEmpty(input.openApiSign) ? "openApiSign"
                : TextUtils.isEmpty(input.keyLicence) ? "keyLicence" : null;
        if (missing != null) {
            mLoggedIn = null;
            mMain.post(() -> listener.onLoginFailed(error("11000", "input parameter " + missing + " is empty")));
            return;
        }
        mLoggedIn = input;
        mMain.post(listener::onLoginSuccess);
    }

    public void startWbFaceVerifySdk(Activity activity, WbCloudFaceVerifyResultListener listener) {
        final InputData input = mLoggedIn;
        mMain.post(() -> listener.onFinish(input == null
                ? new WbFaceVerifyResult(false, null, error("41000", "sdk not logged in"))
                : new WbFaceVerifyResult(true, input.agreementNo, null)));
    }

    public void release() {
        mLoggedIn = null;
    }

    private static WbFaceError error(String code, String desc) {
        WbFaceError e = new WbFaceError();
        e.setCode(code);
        e.setDesc(desc);
        return e;
    }
}
