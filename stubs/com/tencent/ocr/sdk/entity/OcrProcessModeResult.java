// Stand-in for Tencent Cloud's OCR SDK (com.tencent.ocr.sdk, not served): a finished OCR run.
package com.tencent.ocr.sdk.entity;

public class OcrProcessModeResult {
    private final boolean mAllOcrFinish;
    private final String mOcrToken;

    public OcrProcessModeResult(boolean allOcrFinish, String ocrToken) {
        mAllOcrFinish = allOcrFinish;
        mOcrToken = ocrToken;
    }

    /** both sides of the card were read */
    public boolean isAllOcrFinish() { return mAllOcrFinish; }
    public String getOcrToken() { return mOcrToken; }
}
