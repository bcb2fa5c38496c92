// Stand-in for Megvii's ID-card quality SDK (com.megvii.idcardquality, not served): holds the
// licence the licence server issued (none here, see Manager).
package com.megvii.idcardquality;

import android.content.Context;
import android.text.TextUtils;

import com.megvii.licensemanager.ILicenseManager;

public class IDCardQualityLicenseManager implements ILicenseManager {
    private String mLicense;

    public IDCardQualityLicenseManager(Context context) {
    }

    @Override
    public long checkCachedLicense() {
        return TextUtils.isEmpty(mLicense) ? 0 : 1;
    }

    @Override
    public void setLicense(String license) {
        mLicense = license;
    }
}
