package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.mihttp.net.utils.withMain

// Switches to the main thread to report a failed scan.
internal suspend fun IdentityCardDetectionActivity.showScanErrorOnMain(error: Throwable) {
    // The trailing () runs the built action while still on main.
    withMain {
        showScanErrorAction(this@showScanErrorOnMain, error)()
    }
}
