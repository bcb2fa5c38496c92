package com.xiaomi.mimobile.authentication.presenter

import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.http.Apis
import com.xiaomi.mimobile.authentication.model.IccidStatus
import com.xiaomi.mimobile.authentication.util.EncryptionAndSignUtil
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.Post
import com.xiaomi.mimobile.mihttp.net.utils.withMain
import kotlinx.coroutines.coroutineScope

/**
 * Sends iccid and phoneNumber as a signed, encrypted JSON body, then passes the parsed response to
 * getIccidStatusResult on the main thread.
 */
internal suspend fun WriteCardPresenter.postIccidStatus(iccid: String, phoneNumber: String) {
    coroutineScope {
        MiLogan.v("WriteCardPresenter getIccidStatus post")
        val payload = Apis.getManager().iccidStatus
        val miResponseNetDeferred = Post<MiResponse<IccidStatus>>(payload) {
            val dataMap = mapOf(
                "iccid" to iccid,
                "phoneNumber" to phoneNumber
            )
            val signEncryptData =
                EncryptionAndSignUtil.executeEncryptionAndSign(null, dataMap)
            json(signEncryptData)
        }
        // Suspends until the request finishes, so the result is handled only after this returns.
        val miResponse = miResponseNetDeferred.await()
        withMain {
            getIccidStatusResult(miResponse)
        }
    }
}
