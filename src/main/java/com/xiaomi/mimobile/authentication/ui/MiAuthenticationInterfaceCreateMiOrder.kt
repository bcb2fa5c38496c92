/*
 * Creates an order by posting the request model's identity fields and app metadata, encrypted and
 * signed, to the order-creation URL and waiting for the reply. On the main thread the response
 * then goes either to the caller's callback or, through callbackActivityResult, to the activity,
 * which is then finished.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.MiAuthenticationSDK
import com.xiaomi.mimobile.authentication.http.Apis
import com.xiaomi.mimobile.authentication.model.MiAuthOrderRequestModel
import com.xiaomi.mimobile.authentication.model.MiOrderModel
import com.xiaomi.mimobile.authentication.util.EncryptionAndSignUtil
import com.xiaomi.mimobile.authentication.util.MiSDKUtil
import com.xiaomi.mimobile.mihttp.mi.MiResponse
import com.xiaomi.mimobile.mihttp.net.Post
import com.xiaomi.mimobile.mihttp.net.utils.runMain
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the deferred from Post completes. selfDispose picks the single place the result
 * is delivered: data is invoked only when it is true.
 */
suspend fun MiAuthenticationInterface.createMiOrder(
    scopeNetLife: CoroutineScope,
    miAuthOrderRequestModel: MiAuthOrderRequestModel,
    selfDispose: Boolean,
    data: ((MiResponse<MiOrderModel>) -> Unit)
) {
    MiLogan.v("XM-MiAuthenticationInterface createMiOrder  scopeNetLife")
    val response: MiResponse<MiOrderModel> =
        scopeNetLife.Post<MiResponse<MiOrderModel>>(Apis.manager.createOrderUrl) {
            val baseRequest = mapOf(
                "name" to miAuthOrderRequestModel.name,
                "identity_card" to miAuthOrderRequestModel.identity_card
            )
            // When no distinctIdFactory is set, distinct_id is sent as an empty string rather than
            // omitted.
            val otherParams = mapOf<String, String>(
                "app_id" to miAuthOrderRequestModel.appId,
                "business_id" to miAuthOrderRequestModel.business_id,
                "engine_ability" to MiSDKUtil.manager.getSDKSupport(),
                "distinct_id" to (MiAuthenticationSDK.manager.distinctIdFactory?.create() ?: "")
            )
            MiLogan.v("XM-MiAuthenticationInterface createMiOrder: business_id=${miAuthOrderRequestModel.business_id}")
            // The body is whatever executeEncryptionAndSign builds from both maps, not the raw
            // maps themselves.
            json(
                EncryptionAndSignUtil.executeEncryptionAndSign(
                    otherParams,
                    baseRequest
                )
            )
            MiLogan.v("XM-MiAuthenticationInterface createMiOrder Post json build")
        }.await()

    MiLogan.v("XM-MiAuthenticationInterface createMiOrder response:${response.rtnCode}")
    //保证结果处理在主线程进行
    runMain {
        // When false, only response.data is passed on, with code 1000, so rtnCode reaches the
        // receiver only if data carries it.
        if (selfDispose) {
            //不落地结果页
            MiLogan.v("XM-MiAuthenticationInterface createMiOrder response selfDispose")
            data(response)
        } else {
            //落地结果页
            this.callbackActivityResult(
                activity, 1000,
                "实名认证成功",
                response.data
            )
            MiLogan.v("XM-MiAuthenticationInterface createMiOrder response callbackActivityResult")
            // Runs after callbackActivityResult returns, so the result is handed over before the
            // activity finishes.
            this.activity.finish()
        }
    }
}
