// Stand-in for Tencent Cloud's face-liveness SDK (not served): the outcome of one verification.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {
    private final boolean mSuccess;
    private final String mOrderNo;
    private final WbFaceError mError;

    public WbFaceVerifyResult(boolean success, String orderNo, WbFaceError error) {
        mSuccess = success;
        mOrderNo = orderNo;
        mError = error;
    }

    public boolean isSuccess() { return mSuccess; }
    public String getOrderNo() { return mOrderNo; }
    public WbFaceError getError() { return mError; }
}
