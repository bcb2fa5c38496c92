/*
 * Handler on the given looper that passes card-reading result messages to the activity, chosen by
 * the message's what code.
 */
package com.xiaomi.mimobile.business.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.xiaomi.log.MiLogan

/**
 *
 * description: UI线程的Hanlder，接受消息回调来更新UI
 */
class CardReaderUiHandler(private val activity: CardReaderActivity, looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        // Codes -12 to -1 go to the error handler and 0 to the success handler. Codes 1 and
        // 20000002 are only logged, and any other code is ignored.
        when (msg.what) {

            // 读卡出错
            in -12..-1 -> activity.handleReturnErrorMsg(msg)
            0 -> {
                activity.handleReturnSuccessMsg(msg)
            }

            1 -> MiLogan.d(CardReaderActivity.TAG, "handleMessage: 开始读取身份证")

            // 读卡进度
            20000002 -> MiLogan.d(CardReaderActivity.TAG, "handleMessage: 进度 $msg")

            else -> {
            }
        }
    }
}
