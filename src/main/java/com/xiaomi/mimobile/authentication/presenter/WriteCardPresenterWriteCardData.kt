/*
 * Passes the SIM info, ICCID status and server response of a card write to the view on the main
 * thread, but only when mView implements IWriteCardContract.View; otherwise nothing is done.
 */
package com.xiaomi.mimobile.authentication.presenter

import com.google.gson.JsonObject
import com.xiaomi.esimlib.model.SimInfo
import com.xiaomi.mimobile.authentication.model.IccidStatus
import com.xiaomi.mimobile.authentication.presenter.contract.IWriteCardContract
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.utils.withMain

internal suspend fun WriteCardPresenter.notifyWriteCardData(
    simInfo: SimInfo,
    iccidStatus: IccidStatus,
    response: MiResponse<JsonObject>
) {
    withMain {
        if (mView is IWriteCardContract.View) {
            (mView as IWriteCardContract.View).setWriteCardData(simInfo, iccidStatus, response)
        }
    }
}
