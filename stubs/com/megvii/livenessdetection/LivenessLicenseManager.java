// Stand-in for Megvii's liveness detection SDK (com.megvii.livenessdetection, not served): holds the
// licence the licence server issued, cached for the detector (none here, see licensemanager.Manager).
package com.megvii.livenessdetection;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.megvii.licensemanager.ILicenseManager;

public class LivenessLicenseManager implements ILicenseManager {
    private final SharedPreferences mCache;

    public LivenessLicenseManager(Context context) {
        mCache = context.getSharedPreferences("megvii_liveness_licence", Context.MODE_PRIVATE);
    }

    @Override
    public long checkCachedLicense() {
        return TextUtils.isEmpty(mCache.getString("licence", null)) ? 0 : 1;
    }

    @Override
    public void setLicense(String license) {
        mCache.edit().putString("licence", license).apply();
    }
}
