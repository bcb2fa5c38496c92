// Stand-in for Tencent Cloud's OCR SDK (com.tencent.ocr.sdk, not served).
package com.tencent.ocr.sdk.common;

import com.tencent.ocr.sdk.entity.OcrProcessModeError;
import com.tencent.ocr.sdk.entity.OcrProcessModeResult;

public interface ISdkOcrProcessModeListener {
    void onProcessSucceed(OcrProcessModeResult result);

    void onProcessFailed(OcrProcessModeError error);
}
