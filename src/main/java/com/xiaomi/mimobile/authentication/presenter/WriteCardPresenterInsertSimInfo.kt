/*
 * Polls for the inserted SIM's information until a valid one is found or ten attempts have failed,
 * then passes the result to the view. Each attempt calls getSimInfo with the card type taken from
 * iccidStatus. On the main thread it logs how polling ended and always delivers a non-null
 * SimInfo.
 */
package com.xiaomi.mimobile.authentication.presenter

import android.content.Context
import com.xiaomi.esimlib.model.SimInfo
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.model.IccidStatus
import com.xiaomi.mimobile.authentication.presenter.contract.IWriteCardContract
import com.xiaomi.mimobile.mihttp.net.utils.withMain
import kotlinx.coroutines.delay

internal suspend fun WriteCardPresenter.loadInsertSimInfo(
    context: Context,
    iccidStatus: IccidStatus
) {
    var count = 0
    var simInfo: SimInfo? = null
    // Poll up to 10 times, 5 seconds apart, until a valid SIM is reported.
    while ((simInfo == null || !simInfo.isValid()) && count < 10) {
        MiLogan.v("getInsertSimInfo: count:$count")
        simInfo = getSimInfo(context, iccidStatus, iccidStatus.simCardType)
        MiLogan.v("getInsertSimInfo: simInfo:$simInfo")
        if (simInfo == null || !simInfo.isValid()) {
            MiLogan.v("getInsertSimInfo: delay")
            delay(5000)
            // count only grows after a failed attempt, so success on the third try leaves count at
            // 2. Ten failures end the loop with count at 10, after about 50 seconds of waiting.
            count++
        }
    }
    MiLogan.v("getInsertSimInfo: while break count:$count")
    // Only a null result is replaced with SimInfo(0, "", ""); a non-null but invalid result is
    // passed to the view unchanged.
    val simInfoFinal = simInfo ?: SimInfo(0, "", "")

    withMain {
        if (simInfo == null) {
            MiLogan.v("WriteCardPresenter getInsertSimInfo finish: simInfo is null after $count retries")
        } else if (!simInfo.isValid()) {
            MiLogan.v("WriteCardPresenter getInsertSimInfo finish: simInfo invalid after $count retries")
        } else {
            MiLogan.v("WriteCardPresenter getInsertSimInfo finish: simInfo valid, slotId=${simInfo.slotId}, iccId=${simInfo.iccId}")
        }

        MiLogan.v("WriteCardPresenter getInsertSimInfo simInfo: $simInfo  count:$count")
        MiLogan.v("WriteCardPresenter getInsertSimInfo simInfoFinal: $simInfoFinal")
        // The type check skips delivery when mView is not this contract's view, instead of failing
        // on the cast.
        if (mView is IWriteCardContract.View) {
            (mView as IWriteCardContract.View).setInsertSimInfo(simInfoFinal)
        }
    }
}
