/*
 * Stores card data in a SIM slot through the eSIM proxy picked by card type and logs the response.
 * It then switches to the main thread to hand the response, the SIM info and the card type to the
 * presenter's view.
 */
package com.xiaomi.mimobile.authentication.presenter

import com.xiaomi.esimlib.impl.SimCardType
import com.xiaomi.esimlib.model.SimInfo
import com.xiaomi.esimlib.util.ESimUtil
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.presenter.contract.IWriteCardContract
import com.xiaomi.mimobile.mihttp.net.utils.withMain

suspend fun storeCardData(
        simCardType: SimCardType,
        slotId: Int,
        data: Array<String>,
        presenter: WriteCardPresenter,
        simInfo: SimInfo
) {
    val response = ESimUtil.manager.getESimProxy(simCardType).storeData(slotId, data)
    MiLogan.v("WriteCardPresenter storeCardData: success:${response.isStoreDataSuccess()}   response:$response")
    // The result is handed to the view on the main thread
    withMain {
        MiLogan.v("WriteCardPresenter getWriteCardData response: $response")
        // A view that is not the write-card contract view gets nothing, and the response is only
        // logged.
        if (presenter.mView is IWriteCardContract.View) {
            (presenter.mView as IWriteCardContract.View).storeCardDataResult(simInfo, simCardType, response)
        }
    }
}
