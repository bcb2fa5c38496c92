/*
 * Forwards a write-card response, together with its SIM info and ICCID status, to the view
 * unchanged.
 */
package com.xiaomi.mimobile.authentication.presenter

import com.google.gson.JsonObject
import com.xiaomi.esimlib.model.SimInfo
import com.xiaomi.mimobile.authentication.model.IccidStatus
import com.xiaomi.mimobile.authentication.presenter.contract.IWriteCardContract
import com.xiaomi.mimobile.mihttp.mi.MiResponse

/**
 * The as? cast turns this into a no-op when mView is null or not an IWriteCardContract.View.
 */
fun WriteCardPresenter.reportWriteCardResponse(
    simInfo: SimInfo,
    iccidStatus: IccidStatus,
    response: MiResponse<JsonObject>,
) {
    (mView as? IWriteCardContract.View)?.setWriteCardData(simInfo, iccidStatus, response)
}
