/*
 * Turns a network failure into a MiResponse with code -10 and a fixed message prefix, adding the
 * exception message when there is one. It passes this to the view on the main thread, or does
 * nothing when mView is not a View.
 */
package com.xiaomi.mimobile.authentication.presenter

import com.xiaomi.esimlib.model.SimInfo
import com.xiaomi.mimobile.authentication.model.IccidStatus
import com.xiaomi.mimobile.authentication.presenter.contract.IWriteCardContract
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.utils.withMain

internal suspend fun WriteCardPresenter.reportNetworkError(
    simInfo: SimInfo,
    iccidStatus: IccidStatus,
    error: Throwable,
) = withMain {
    (mView as? IWriteCardContract.View)?.setWriteCardData(
        simInfo,
        iccidStatus,
        MiResponse(
            -10,
            error.message?.let { "网络错误:$it" } ?: "网络错误"
        )
    )
}
