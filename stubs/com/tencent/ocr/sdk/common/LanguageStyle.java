// Stand-in for Tencent Cloud's OCR SDK (com.tencent.ocr.sdk, not served).
package com.tencent.ocr.sdk.common;

public enum LanguageStyle { AUTO, SIMPLIFIED_CHINESE, ENGLISH }
