/*
 * Sends the ICCID and phone number to the iccidStatus endpoint and passes the server's reply to
 * the view. The request is built inside the Post block, awaited here, and then delivered on the
 * main thread.
 */
package com.xiaomi.mimobile.authentication.presenter

import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.http.Apis
import com.google.gson.JsonObject
import com.xiaomi.mimobile.authentication.presenter.contract.IWriteCardContract
import com.xiaomi.mimobile.authentication.util.EncryptionAndSignUtil
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.Post
import com.xiaomi.mimobile.mihttp.net.utils.withMain
import kotlinx.coroutines.coroutineScope

internal suspend fun WriteCardPresenter.postIccidStatus(iccid: String, phoneNumber: String) {
    coroutineScope {
        MiLogan.v("WriteCardPresenter getIccidStatus post")
        val payload = Apis.manager.iccidStatus
        val miResponseNetDeferred = Post<MiResponse<JsonObject>>(payload) {
            val dataMap = mapOf(
                "iccid" to iccid,
                "phoneNumber" to phoneNumber
            )
            // Both fields are signed and encrypted together, with null as the first argument, and
            // the result is sent as the JSON body.
            val signEncryptData =
                EncryptionAndSignUtil.executeEncryptionAndSign(null, dataMap)
            json(signEncryptData)
        }
        val miResponse = miResponseNetDeferred.await()
        withMain {
            (mView as IWriteCardContract.View).setIccidStatus(miResponse)
        }
    }
}
