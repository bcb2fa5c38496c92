package com.xiaomi.mimobile.authentication.ui

import android.view.View

import com.xiaomi.mimobile.baselib.log.MyLog
import com.xiaomi.mimobile.mihttp.net.scope.AndroidScope

// Runs once the order check is done: re-enables the clicked view and stops the result animation.
internal class IdentityCardCheckCallback(private val view: View, private val activity: IdentityCardDetectionActivity) : Function2<AndroidScope, Throwable?, Unit> {

    override fun invoke(checkMiOrder: AndroidScope, e: Throwable?) {
        MyLog.v("XM-IDCardActivity: checkMiOrder finish")
        // Runs on success and failure alike, so the view never stays disabled.
        view.isEnabled = true
        // Skipped when mImgResult is null.
        activity.mImgResult?.animation = null
    }
}
