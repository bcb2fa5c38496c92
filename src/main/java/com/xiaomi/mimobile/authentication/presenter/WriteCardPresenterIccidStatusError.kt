/*
 * Reports a failed ICCID status lookup to the view on the main thread as a MiResponse with code
 * -10, adding the throwable's message to the fixed text when there is one.
 */
package com.xiaomi.mimobile.authentication.presenter

import com.xiaomi.mimobile.authentication.presenter.contract.IWriteCardContract
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.utils.withMain

internal suspend fun WriteCardPresenter.reportIccidStatusError(err: Throwable) {
    withMain {
        (mView as IWriteCardContract.View).setIccidStatus(
            MiResponse(
                -10,
                if (err.message == null) "网络错误" else "网络错误:" + err.message
            )
        )
    }
}
