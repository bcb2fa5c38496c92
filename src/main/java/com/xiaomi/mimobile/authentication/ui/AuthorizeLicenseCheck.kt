/*
 * Starts a network license fetch keyed by the UUID string from Util, logs that string, and returns
 * the result of checking the cached license.
 */
package com.xiaomi.mimobile.authentication.ui

import com.megvii.idcardlib.util.Util
import com.megvii.licensemanager.Manager
import com.megvii.livenessdetection.LivenessLicenseManager
import com.xiaomi.mimobile.baselib.log.MyLog

internal fun LivenessDetectionActivity.authorizeLicenseCheck(): Long {
    val preferString = Util.getUUIDString(this)
    val mLicenseManager = Manager(this)
    val checkLicense = LivenessLicenseManager(this)
    mLicenseManager.registerLicenseManager(checkLicense)
    mLicenseManager.takeLicenseFromNetwork(preferString)
    MyLog.v("xs_c_liveness_authorize_check_license_$preferString")
    // The cache is read only after takeLicenseFromNetwork returns.
    return checkLicense.checkCachedLicense()
}
