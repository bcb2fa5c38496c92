package com.xiaomi.mimobile.business.ui

import com.xiaomi.mimobile.business.permission.MiPermissionDialog

/**
 * Permission listener used before downloading a file; it takes no action on the result.
 */
class WebViewBaseActivityDownloadFileCheckSDCardPermission1 : MiPermissionDialog.MiPermissionListener {
    override fun onPermissionCancel() {}
    /**
     * Agreement needs no follow-up here, so both callbacks are left empty.
     */
    override fun onPermissionAgree(permissions: Array<String>) {
    }
}
