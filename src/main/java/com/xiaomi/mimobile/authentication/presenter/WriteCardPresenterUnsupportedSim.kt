/*
 * Reports a SIM card that cannot be handled, using the same view callback as server responses.
 */
package com.xiaomi.mimobile.authentication.presenter

import com.xiaomi.esimlib.model.SimInfo
import com.xiaomi.mimobile.authentication.model.IccidStatus
import com.xiaomi.mimobile.authentication.presenter.contract.IWriteCardContract
import com.xiaomi.mimobile.mihttp.mi.MiResponse

/**
 * Builds a response locally with code -12 and a fixed message. Nothing is shown if mView is not an
 * IWriteCardContract.View.
 */
fun WriteCardPresenter.reportUnsupportedSim(simInfo: SimInfo, iccidStatus: IccidStatus) {
    (mView as? IWriteCardContract.View)?.setWriteCardData(
        simInfo,
        iccidStatus,
        MiResponse(
            -12,
            "\u5f53\u524dSIM\u5361\u7c7b\u578b\u65e0\u6cd5\u6fc0\u6d3b\uff0c\u8bf7\u66f4\u6362\u5176\u4ed6SIM\u5361\u540e\u91cd\u8bd5"
        )
    )
}
