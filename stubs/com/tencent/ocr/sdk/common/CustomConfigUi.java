// Stand-in for Tencent Cloud's OCR SDK (com.tencent.ocr.sdk, not served): the capture screen's look.
package com.tencent.ocr.sdk.common;

public class CustomConfigUi {
    int statusBarColor;
    boolean landscape;
    boolean removeFlash;
    boolean removeAlbum;

    public void setStatusBarColor(int color) { statusBarColor = color; }
    public void setLandscape(boolean landscape) { this.landscape = landscape; }
    public void setRemoveFlash(boolean removeFlash) { this.removeFlash = removeFlash; }
    public void setRemoveAlbum(boolean removeAlbum) { this.removeAlbum = removeAlbum; }
}
