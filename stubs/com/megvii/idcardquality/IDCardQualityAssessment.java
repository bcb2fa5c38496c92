// Stand-in for Megvii's ID-card quality SDK (com.megvii.idcardquality, not served): judges the card
// region of an NV21 frame by its light and sharpness (the vendor's model can't be had) and crops it.
package com.megvii.idcardquality;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.megvii.idcardquality.bean.IDCardAttr;

import java.util.ArrayList;
import java.util.List;

public class IDCardQualityAssessment {
    private final boolean mIgnoreShadow;
    private final boolean mIgnoreHighlight;
    private final float mClear;
    private final float mInBound;
    private boolean mInited;

    private IDCardQualityAssessment(Builder b) {
        mIgnoreShadow = b.ignoreShadow;
        mIgnoreHighlight = b.ignoreHighlight;
        mClear = b.clear;
        mInBound = b.inBound;
    }

    /** loads the model; false without one */
    public boolean init(Context context, byte[] model) {
        mInited = model != null && model.length > 0;
        return mInited;
    }

    public IDCardQualityResult getQuality(byte[] nv21, int width, int height, IDCardAttr.IDCardSide side, Rect roi) {
        List<IDCardQualityResult.IDCardFailedType> fails = new ArrayList<>();
        Rect r = new Rect(roi);
        // the share of the wanted region that lies inside the frame
        float inside = r.intersect(0, 0, width, height) ? (float) (r.width() * r.height()) / Math.max(1, roi.width() * roi.height()) : 0;
        if (!mInited || inside < mInBound || r.width() < 2 || r.height() < 2) {
            fails.add(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_OUTSIDETHEROI);
            return new IDCardQualityResult(fails, null);
        }
        long bright = 0, dark = 0, edge = 0, n = 0;
        int[] pixels = new int[r.width() * r.height()];
        for (int y = r.top; y < r.bottom; y++) {
            for (int x = r.left; x < r.right; x++) {
                int v = nv21[y * width + x] & 0xff;
                pixels[(y - r.top) * r.width() + x - r.left] = 0xff000000 | v << 16 | v << 8 | v;
                if (v > 245) bright++;
                if (v < 40) dark++;
                if (x + 1 < r.right) edge += Math.abs(v - (nv21[y * width + x + 1] & 0xff));
                n++;
            }
        }
        float sharpness = Math.min(1f, edge / (float) n / 16f);
        if (!mIgnoreHighlight && bright > n / 20) fails.add(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_SPECULARHIGHLIGHT);
        if (!mIgnoreShadow && dark > n / 3) fails.add(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_SHADOW);
        if (sharpness < mClear) fails.add(IDCardQualityResult.IDCardFailedType.QUALITY_FAILED_TYPE_BLUR);
        Bitmap cropped = fails.isEmpty() ? Bitmap.createBitmap(pixels, r.width(), r.height(), Bitmap.Config.ARGB_8888) : null;
        return new IDCardQualityResult(fails, cropped);
    }

    public void release() {
        mInited = false;
    }

    public static class Builder {
        private boolean ignoreShadow;
        private boolean ignoreHighlight;
        private float clear;
        private float inBound;

        public Builder setIsIgnoreShadow(boolean ignore) { ignoreShadow = ignore; return this; }

        public Builder setIsIgnoreHighlight(boolean ignore) { ignoreHighlight = ignore; return this; }

        public Builder setClear(float threshold) { clear = threshold; return this; }

        public Builder setInBound(float threshold) { inBound = threshold; return this; }

        /** the card-likeness threshold; this stand-in judges light and sharpness only */
        public Builder setIsIdcard(float threshold) { return this; }

        public IDCardQualityAssessment build() { return new IDCardQualityAssessment(this); }
    }
}
