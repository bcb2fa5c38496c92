package com.xiaomi.esimlib.impl

/** The kinds of blank card; IccidStatus.simCardType holds the ordinal, so UNKNOWN stays first. */
enum class SimCardType {
    UNKNOWN,
    JD_CU,
    JD_CT,
    HH_CU,
    OTA2,
    OTA2_JD_CU
}
