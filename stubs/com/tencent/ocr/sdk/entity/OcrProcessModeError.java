// Stand-in for Tencent Cloud's OCR SDK (com.tencent.ocr.sdk, not served): why an OCR run failed.
package com.tencent.ocr.sdk.entity;

public class OcrProcessModeError {
    private final int mErrorCode;
    private final String mErrorMsg;

    public OcrProcessModeError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() { return mErrorCode; }
    public String getErrorMsg() { return mErrorMsg; }
}
