// Stand-in for Tencent Cloud's OCR SDK (com.tencent.ocr.sdk, not served): the SDK's settings.
package com.tencent.ocr.sdk.common;

public class OcrSDKConfig {
    final String secretId;
    final String secretKey;
    final String tempToken;
    OcrModeType modeType = OcrModeType.OCR_DETECT_AUTO;
    LanguageStyle languageStyle = LanguageStyle.AUTO;
    int autoTimeout = 60000;

    private OcrSDKConfig(String secretId, String secretKey, String tempToken) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.tempToken = tempToken;
    }

    public static Builder newBuilder(String secretId, String secretKey, String tempToken) {
        return new Builder(new OcrSDKConfig(secretId, secretKey, tempToken));
    }

    public static class Builder {
        private final OcrSDKConfig c;

        Builder(OcrSDKConfig c) { this.c = c; }

        public Builder setModeType(OcrModeType t) { c.modeType = t; return this; }
        public Builder setLanguageStyle(LanguageStyle s) { c.languageStyle = s; return this; }
        public Builder setAutoTimeout(int ms) { c.autoTimeout = ms; return this; }
        public OcrSDKConfig build() { return c; }
    }
}
