package com.xiaomi.esimlib.controller

/** What an ESimRequest asks of the card. */
enum class ESimAction {
    GET_ICCID,
    GET_IMSI,
    GET_MID,
    GET_SIM_STATUS,
    GET_SERIAL_NUM_RANDOM,
    GET_VERSION_NUMBER,
    STORE_DATA,
    STORE_PRE_DATA,
    ENABLE_SIM_CARD,
    DISABLE_SIM_CARD
}
