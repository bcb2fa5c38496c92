package com.xiaomi.mimobile.business.ui

import android.webkit.PermissionRequest

import com.xiaomi.mimobile.business.permission.MiPermissionDialog

/**
 * Permission listener for a WebView permission request; denies the request when the dialog is cancelled or dismissed.
 */
class WebViewBaseActivityRequestWebViewPermission1(private val request: PermissionRequest) : MiPermissionDialog.MiPermissionListener {
    /**
     * Auto-dismiss and cancel both deny the request, so the page still receives an answer when no
     * choice is made.
     */
    override fun onAutoDismiss() {
        request.deny()
    }

    override fun onPermissionCancel() {
        request.deny()
    }

    override fun onPermissionAgree(permissions: Array<String>) {
    }
}
