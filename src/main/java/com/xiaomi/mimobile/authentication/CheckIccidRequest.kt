/*
 * Sends the ICCID and phone number as an encrypted, signed POST and waits for the result. It then
 * hands the response's success flag and message to the callback inside withMain.
 */
package com.xiaomi.mimobile.authentication

import com.google.gson.JsonObject
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.http.Apis
import com.xiaomi.mimobile.authentication.util.EncryptionAndSignUtil
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.Post
import com.xiaomi.mimobile.mihttp.net.utils.withMain
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.checkIccidRequest(iccid: String, phone: String, callback: CheckIccidCallback) {
    MiLogan.v("check_iccid post")

    // The first map carries appId and the second carries iccid and phoneNumber, both passed to
    // executeEncryptionAndSign; the coroutine suspends at await until the response arrives.
    val iccidRes = Post<MiResponse<JsonObject>>(Apis.manager.iccidCheck) {
        json(
            EncryptionAndSignUtil.executeEncryptionAndSign(
                mapOf("appId" to MiAuthenticationSDK.manager.appId),
                mapOf("iccid" to iccid, "phoneNumber" to phone)
            )
        )
    }.await()

    withMain {
        MiLogan.v("check_iccid response: $iccidRes")
        callback.onCheckIccidResponse(iccidRes.isSuccess, iccidRes.rtnMsg)
    }
}
