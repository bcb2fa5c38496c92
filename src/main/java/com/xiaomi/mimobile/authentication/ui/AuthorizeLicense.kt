/*
 * Fetches the ID card quality license from the network for this device's UUID, then returns the
 * result of checking the cached license.
 */
package com.xiaomi.mimobile.authentication.ui

import com.megvii.idcardlib.util.Util
import com.megvii.idcardquality.IDCardQualityLicenseManager
import com.megvii.licensemanager.Manager
import com.xiaomi.mimobile.baselib.log.MyLog

/**
 * 获得联网授权
 */
suspend fun IdentityCardDetectionActivity.authorizeLicense(): Long {
    MyLog.v("XM-IDCardActivity:AuthorizeTask:doInBackground")
    val uuid: String = Util.getUUIDString(this@authorizeLicense)
    val licenseManager: Manager = Manager(this@authorizeLicense)
    val manager = IDCardQualityLicenseManager(this@authorizeLicense)
    // The quality manager is registered before the network fetch, and its cached license is read
    // only after that fetch returns.
    licenseManager.registerLicenseManager(manager)
    licenseManager.takeLicenseFromNetwork(uuid)
    MyLog.v("xs_c_id_scan_authorize_check_license_$uuid")
    return manager.checkCachedLicense()
}
