/*
 * Passes code 1018 and the error message back, then finishes the activity.
 */
package com.xiaomi.mimobile.authentication.ui

/**
 * 授权失败
 */
fun IdentityCardDetectionActivity.showAuthorizeFailure(t: Throwable) {
    callbackActivityResult(this, 1018, "SDK联网授权失败:${t.message}")
    finish()
}
