/*
 * Passes code 1017 and the submit error message back, then finishes the activity.
 */
package com.xiaomi.mimobile.authentication.ui

/**
 * 实名数据提交失败
 */
fun IdentityCardDetectionActivity.showScanSubmitFailure(t: Throwable) {
    callbackActivityResult(this, 1017, "实名数据提交失败:${t.message}")
    finish()
}
