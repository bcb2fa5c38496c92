package com.xiaomi.esimlib.controller

/** The routes a request can take to the card; ESimResponse.writeCardType holds the ordinal used. */
enum class ESimWriteCardEnum {
    TELEPHONY_MANAGER,
    PHONE_BOOK,
    OMA
}
