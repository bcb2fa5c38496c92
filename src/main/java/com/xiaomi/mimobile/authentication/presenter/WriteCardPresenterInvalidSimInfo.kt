/*
 * Reports invalid SIM information to the view through the same setWriteCardData call used for
 * server responses.
 */
package com.xiaomi.mimobile.authentication.presenter

import com.xiaomi.esimlib.model.SimInfo
import com.xiaomi.mimobile.authentication.model.IccidStatus
import com.xiaomi.mimobile.authentication.presenter.contract.IWriteCardContract
import com.xiaomi.mimobile.mihttp.mi.MiResponse

/**
 * Builds a response locally with code -11 and a fixed message. Nothing happens when mView is null
 * or not an IWriteCardContract.View.
 */
fun WriteCardPresenter.reportInvalidSimInfo(simInfo: SimInfo, iccidStatus: IccidStatus) {
    (mView as? IWriteCardContract.View)?.setWriteCardData(
        simInfo,
        iccidStatus,
        MiResponse(
            -11,
            "\u83b7\u53d6\u7535\u4fe1\u5361\u4fe1\u606f\u5f02\u5e38\uff0c\u8bf7\u66f4\u6362\u624b\u673a\u6216\u8005\u66f4\u6362SIM\u5361\u540e\u91cd\u8bd5"
        )
    )
}
