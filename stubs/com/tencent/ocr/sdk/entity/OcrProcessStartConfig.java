// Stand-in for Tencent Cloud's OCR SDK (com.tencent.ocr.sdk, not served): one OCR run's settings.
package com.tencent.ocr.sdk.entity;

import com.tencent.ocr.sdk.common.CustomConfigUi;

public class OcrProcessStartConfig {
    String ocrToken;
    CustomConfigUi customConfigUi;
    boolean showWarnDialog;
    int warnRetryTimes;
    int blurThreshold;
    boolean hiddenProtocolPage;

    public String getOcrToken() { return ocrToken; }
    public void setOcrToken(String token) { ocrToken = token; }
    public void setCustomConfigUi(CustomConfigUi ui) { customConfigUi = ui; }
    public void setShowWarnDialog(boolean show) { showWarnDialog = show; }
    public void setWarnRetryTimes(int times) { warnRetryTimes = times; }
    public void setBlurThreshold(int threshold) { blurThreshold = threshold; }
    public void setHiddenProtocolPage(boolean hidden) { hiddenProtocolPage = hidden; }
}
