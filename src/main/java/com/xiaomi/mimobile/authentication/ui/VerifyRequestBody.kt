/*
 * Function object that fills a BodyRequest's JSON body with an encrypted, signed map of the order
 * identifiers, the sample data and a fixed version string.
 */
package com.xiaomi.mimobile.authentication.ui

import com.xiaomi.mimobile.authentication.util.EncryptionAndSignUtil
import com.xiaomi.mimobile.mihttp.net.request.BodyRequest

internal class VerifyRequestBody(private val activity: LivenessDetectionActivity, private val jsonData: String) :
    (BodyRequest) -> Unit {
    override fun invoke(request: BodyRequest) {
        request.json(
            EncryptionAndSignUtil.executeEncryptionAndSign(
                mapOf(
                    "requestId" to activity.miOrderModel?.request_id,
                    "orderId" to activity.miOrderModel?.order_id,
                    "sampleData" to jsonData,
                    "version" to "mi_pay_version_1"
                ),
                null
            )
        )
    }
}
