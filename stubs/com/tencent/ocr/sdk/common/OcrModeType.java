// Stand-in for Tencent Cloud's OCR SDK (com.tencent.ocr.sdk, not served).
package com.tencent.ocr.sdk.common;

public enum OcrModeType { OCR_DETECT_AUTO, OCR_DETECT_MANUAL }
