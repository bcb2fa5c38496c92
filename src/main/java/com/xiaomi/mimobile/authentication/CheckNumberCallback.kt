package com.xiaomi.mimobile.authentication

import com.xiaomi.mimobile.authentication.model.ChannelInfo

/** What the server knows of a phone number: the app keys and order to activate it with, or an error code. */
fun interface CheckNumberCallback {
    fun onCheckNumber(
        appId: String?,
        appKey: String?,
        orderId: String?,
        msg: String,
        code: Int,
        phoneNumber: String?,
        iccid: String?,
        businessId: String?,
        channelInfo: ChannelInfo?
    )
}
