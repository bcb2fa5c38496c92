package com.xiaomi.jr.verification;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.jr.cert.http.CertResponse;

/**
 * The identity server's answer to getFaceTokenSDK: the certify id the face SDK verifies.
 */
public class FaceTokenConfigResponse extends CertResponse {
    @SerializedName("faceToken")
    private FaceToken mFaceToken;

    public FaceToken getFaceToken() {
        return mFaceToken;
    }

    public static class FaceToken {
        @SerializedName("certifyId")
        public String certifyId;
    }
}
