/*
 * Logs a check-number response and forwards the given fields to the callback, taking only rtnCode
 * from the response itself.
 */
package com.xiaomi.mimobile.authentication

import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.authentication.model.ChannelInfo
import com.xiaomi.mimobile.mihttp.mi.MiResponse

internal fun reportCheckNumber(
    response: MiResponse<String>,
    callback: CheckNumberCallback,
    appId: String?,
    appKey: String?,
    orderId: String?,
    msg: String?,
    phoneNumber: String?,
    iccid: String?,
    businessId: String?,
    parsedChannelInfo: ChannelInfo?
) {
    MiLogan.v("checkNumber response: $response")
    callback.onCheckNumber(
        appId,
        appKey,
        orderId,
        if (msg.isNullOrEmpty()) "服务异常" else msg,
        response.rtnCode,
        phoneNumber,
        iccid,
        businessId,
        parsedChannelInfo
    )
}
