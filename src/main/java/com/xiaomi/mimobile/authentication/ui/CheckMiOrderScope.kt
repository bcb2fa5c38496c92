/*
 * Checks an order with the server and hands the result either to a caller-supplied callback or to
 * the activity as a result. checkMiOrderScope signs the order id and a distinct id, runs getOrder
 * on the IO dispatcher and waits for its MiResponse. It then delivers inside runMain. With
 * selfDispose set, the raw response goes to data; otherwise the response is turned into a result
 * code and message on miInterface, and the activity is finished.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.MiAuthenticationSDK
import com.xiaomi.mimobile.authentication.http.Apis
import com.xiaomi.mimobile.authentication.model.MiOrderModel
import com.xiaomi.mimobile.authentication.util.EncryptionAndSignUtil
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.internal.NetDeferred
import com.xiaomi.mimobile.mihttp.net.utils.runMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal suspend fun CoroutineScope.checkMiOrderScope(
    orderId: String,
    selfDispose: Boolean,
    data: (MiResponse<MiOrderModel>) -> Unit,
    miInterface: MiAuthenticationInterface
) {
    MiLogan.v("XM-MiAuthenticationInterface checkMiOrder  scopeNetLife")
    val distinctIdFactory = MiAuthenticationSDK.manager.distinctIdFactory
    val distinctId = MiAuthenticationSDK.manager.distinctIdFactory?.create().orEmpty()
    MiLogan.v("XM-MiAuthenticationInterface checkMiOrder  request: order_id = $orderId, distinct_id = $distinctIdFactory ,distinct_id = $distinctId")
    val checkOrderUrl = Apis.manager.checkOrderUrl
    val miResponse = NetDeferred(
        async(Dispatchers.IO + SupervisorJob()) {
            getOrder(checkOrderUrl, null) {
                // The order id and distinct id go through executeEncryptionAndSign, and every
                // returned key/value pair becomes a parameter on the GET request, so the server
                // receives the signed map rather than the raw one.
                EncryptionAndSignUtil.executeEncryptionAndSign(
                    mapOf(
                        "order_id" to orderId,
                        "distinct_id" to (MiAuthenticationSDK.manager.distinctIdFactory?.create().orEmpty())
                    ),
                    null
                ).forEach { (key, value) -> param(key, value) }
            }
        }
    ).await()
    MiLogan.v("XM-MiAuthenticationInterface checkMiOrder  response:$miResponse")
    // Both branches invoke UI-facing callbacks and Activity.finish, so all delivery is wrapped in
    // runMain after the IO work has completed.
    runMain {
        if (selfDispose) {
            MiLogan.v("XM-MiAuthenticationInterface checkMiOrder  response: selfDispose")
            data(miResponse)
        } else {
            MiLogan.v("XM-MiAuthenticationInterface checkMiOrder callbackActivityResult")
            // Example: a successful response gives 1000; a failed one with rtnCode 105 gives 1022;
            // any other failure, say rtnCode 500, gives 1006 with the code and rtnMsg on separate
            // lines. The response data is passed in every case.
            when {
                miResponse.isSuccess -> {
                    miInterface.callbackActivityResult(miInterface.activity, 1000, "实名认证成功", miResponse.data)
                }
                miResponse.rtnCode == 105 -> {
                    miInterface.callbackActivityResult(miInterface.activity, 1022, "实名订单失效", miResponse.data)
                }
                else -> {
                    miInterface.callbackActivityResult(
                        miInterface.activity,
                        1006,
                        "服务器检查订单失败 \n错误代码:${miResponse.rtnCode} \n 错误原因:${miResponse.rtnMsg}",
                        miResponse.data
                    )
                }
            }
            // Only this path closes the activity; with selfDispose the caller decides when to
            // close it.
            miInterface.activity.finish()
        }
    }
}
