/*
 * Counts down once per second on a TextView, showing the retry label with the seconds left. When
 * it finishes, the view becomes clickable and returns result code 1001 with the activity's current
 * order model, then closes the activity.
 */
package com.xiaomi.mimobile.authentication.ui

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.widget.TextView
import com.xiaomi.mimobile.authentication.R
import com.xiaomi.mimobile.baselib.log.MyLog

internal class RetryCountDownTimer(
    private val retryView: TextView,
    private val activity: LivenessDetectionActivity,
    millisInFuture: Long,
) :
    CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        retryView.setTextColor(-0x4e000000)
        retryView.setText(R.string.retry_again)
        retryView.setOnClickListener {
            MyLog.v("XM-LivenessDetectionActivity:CountDownTimer:onFinish Click")
            activity.callbackActivityResult(
                activity,
                1001,
                "重新发起实名认证",
                activity.miOrderModel
            )
            activity.finish()
        }
    }

    @SuppressLint("DefaultLocale")
    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 4999 ms left shows 4秒.
        retryView.text = String.format(
            activity.getString(R.string.retry_again) + "(%d秒)",
            millisUntilFinished / 1000
        )
    }
}
