/*
 * Chooses which write-card data request to send for a SIM and reports the result to the presenter
 * on the main thread. The card type is first corrected to OTA2 when the slot holds such a card. An
 * OTA2 card posts its iccid and phone number. A JD_CT card first reads a random number and serial
 * from the card and posts those. Any other type is reported as unsupported.
 */
package com.xiaomi.mimobile.authentication.presenter

import com.xiaomi.esimlib.impl.SimCardType
import com.xiaomi.esimlib.model.SimInfo
import com.xiaomi.esimlib.util.ESimUtil
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.http.Apis
import com.xiaomi.mimobile.authentication.model.IccidStatus
import com.xiaomi.mimobile.authentication.util.EncryptionAndSignUtil
import com.xiaomi.mimobile.mihttp.net.internal.NetDeferred
import com.xiaomi.mimobile.mihttp.net.utils.withMain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun WriteCardPresenter.fetchWriteCardData(
    simInfo: SimInfo,
    iccidStatus: IccidStatus,
): Unit = coroutineScope {
    // The slot may hold an OTA2 card even though the status reports another type
    if (ESimUtil.manager.isOTA2Card(simInfo.slotId) && iccidStatus.simCardType != SimCardType.OTA2) {
        // Changes the shared status object, so the checks below and every later report see OTA2.
        iccidStatus.setSimCardType(SimCardType.OTA2.ordinal)
    }
    trackWriteCardProgress(iccidStatus, "xs_c_get_write_card_data")
    MiLogan.v("WriteCardPresenter getWriteCardData simCardType=${iccidStatus.simCardType}")

    if (iccidStatus.simCardType == SimCardType.OTA2) {
        MiLogan.v("WriteCardPresenter getWriteCardData request OTA2")
        // The request's Job gets a fresh SupervisorJob as parent instead of this scope's Job, so a
        // failing request does not cancel the surrounding coroutineScope.
        val ota2Response = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
            postWriteCardOne(Apis.manager.writeCardDataUrlWithOTA2, null) {
                json(
                    EncryptionAndSignUtil.executeEncryptionAndSign(
                        null,
                        mapOf(
                            "iccid" to iccidStatus.iccid,
                            "phoneNumber" to iccidStatus.phoneNumber,
                        )
                    )
                )
            }
        }).await()
        withMain {
            reportWriteCardResponse(simInfo, iccidStatus, ota2Response)
        }
        return@coroutineScope
    }

    if (iccidStatus.simCardType != SimCardType.JD_CT) {
        MiLogan.v("WriteCardPresenter getWriteCardData unsupported simCardType=${iccidStatus.simCardType}")
        withMain {
            reportUnsupportedSim(simInfo, iccidStatus)
        }
        return@coroutineScope
    }

    MiLogan.v("WriteCardPresenter getWriteCardData request JD_CT")
    // Reads the random number from the card before any network call. A null result ends the flow
    // with reportInvalidSimInfo and sends no request.
    val randomNumber = ESimUtil.manager
        .getESimProxy(iccidStatus.simCardType)
        .getSerialNumRandom(simInfo.slotId)
    MiLogan.v("WriteCardPresenter getWriteCardData JD_CT randomNumber=${randomNumber != null}")
    if (randomNumber == null) {
        withMain {
            reportInvalidSimInfo(simInfo, iccidStatus)
        }
        return@coroutineScope
    }

    val writeCardResponse = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
        postWriteCardOne(Apis.manager.writeCardDataUrlWithJDCT, null) {
            json(
                EncryptionAndSignUtil.executeEncryptionAndSign(
                    mapOf("randomNumber" to randomNumber.random),
                    mapOf(
                        "phoneNumber" to iccidStatus.phoneNumber,
                        "randomNumber" to randomNumber.random,
                        "iccserial" to randomNumber.iccserial,
                    )
                )
            )
        }
    }).await()
    withMain {
        reportWriteCardResponse(simInfo, iccidStatus, writeCardResponse)
    }
}
