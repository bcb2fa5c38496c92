/*
 * Shows a toast when a log upload ends: the given message on failure and a fixed notice on
 * success. Cancellation and progress are ignored.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.authentication.log.MiLogManager
import com.xiaomi.mimobile.authentication.model.MiAuthProgress
import com.xiaomi.mimobile.mihttp.net.utils.TipUtils

class WriteCardLogUploadListener : MiLogManager.MiLogManagerListener {
    override fun onMiLogUploadFailure(message: String) {
        TipUtils.toast(message)
    }

    override fun onMiLogUploadSuccess() {
        TipUtils.toast("当前页面问题已上报")
    }

    override fun onMiLogUploadCancel() {

    }

    override fun onMiLogUploading(progress: MiAuthProgress) {

    }
}
