// Stand-in for Tencent Cloud's face-liveness SDK (not served): why a verification failed.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceError {
    private String mCode;
    private String mDesc;

    public String getCode() { return mCode; }
    public void setCode(String code) { mCode = code; }
    public String getDesc() { return mDesc; }
    public void setDesc(String desc) { mDesc = desc; }

    @Override
    public String toString() {
        return "WbFaceError{code=" + mCode + ", desc=" + mDesc + "}";
    }
}
