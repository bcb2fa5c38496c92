package com.xiaomi.mimobile.business.ui

import com.xiaomi.mimobile.business.permission.MiPermissionDialog

/**
 * Permission listener used when saving a picture; it takes no action on the result.
 */
class WebViewBaseActivityCheckWriteSDPermissionBySavePic1 : MiPermissionDialog.MiPermissionListener {
    override fun onPermissionCancel() {}
    /**
     * Agreement needs no follow-up here, so both callbacks are left empty.
     */
    override fun onPermissionAgree(permissions: Array<String>) {
    }
}
