// Stand-in for Megvii's ID-card quality SDK (com.megvii.idcardquality, not served).
package com.megvii.idcardquality;

import android.graphics.Bitmap;

import java.util.List;

public class IDCardQualityResult {
    public enum IDCardResultType {
        IDCARD_QUALITY_SUCCESS, IDCARD_QUALITY_FAILED_CONVERT, IDCARD_QUALITY_FAILED_HAVEHIGHLIGHT,
        IDCARD_QUALITY_FAILED_HAVESHADOW, IDCARD_QUALITY_FAILED_NEEDBACK, IDCARD_QUALITY_FAILED_NEEDFRONT,
        IDCARD_QUALITY_FAILED_NOTCLEAR, IDCARD_QUALITY_FAILED_NOTIDCARD, IDCARD_QUALITY_FAILED_OCCLUDE,
        IDCARD_QUALITY_FAILED_NOTINBOUND, IDCARD_QUALITY_FAILED_UNKNOWN
    }

    /** why a frame was refused (IDCardQualityAssessment.getQuality) */
    public enum IDCardFailedType {
        QUALITY_FAILED_TYPE_OUTSIDETHEROI, QUALITY_FAILED_TYPE_BLUR, QUALITY_FAILED_TYPE_SPECULARHIGHLIGHT,
        QUALITY_FAILED_TYPE_SHADOW, QUALITY_FAILED_TYPE_TILT, QUALITY_FAILED_TYPE_WRONGSIDE
    }

    /** the refusals, most important first; empty when the frame is good */
    public final List<IDCardFailedType> fails;
    private final Bitmap mCropped;

    public IDCardQualityResult(List<IDCardFailedType> fails, Bitmap cropped) {
        this.fails = fails;
        mCropped = cropped;
    }

    public boolean isValid() {
        return fails.isEmpty();
    }

    public Bitmap croppedImageOfIDCard() {
        return mCropped;
    }
}
