package com.xiaomi.mimobile.business.writecard

/**
 * @param phone  手机卡对应的手机号
 */
internal data class CardData(
    val phone: String,
    var iccid: String,
    )
