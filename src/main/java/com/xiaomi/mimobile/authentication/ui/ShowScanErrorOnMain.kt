package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.mihttp.net.utils.withMain

// Switches to the main thread to report a failed scan.
internal suspend fun IdentityCardDetectionActivity.showScanErrorOnMain(error: Throwable) {
    // The failure is reported while still on main.
    withMain {
        showScanSubmitFailure(error)
    }
}
